/*
 * While the home fragment is at least STARTED, collects its network-availability flow and mirrors
 * each value into the view models and menus. The outer class is a suspend lambda over a coroutine
 * scope that delegates to collect. repeatOnLifecycle cancels collection on stop and restarts it on
 * start, each time building a fresh NetworkStatusCollector. That collector passes every Boolean to
 * TreasuryEnabledEmitter. When online, the emitter loads treasury data; when offline, it clears
 * the device location. Either way it then enables or disables drawer and toolbar items to match.
 */
package app.home2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

class HomeStartedCollector(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) = collect()

        suspend fun collect() {
            // repeatOnLifecycle suspends until the lifecycle is destroyed, so the caller's
            // coroutine stays suspended at this call.
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                NetworkStatusCollector(fragment).collect()
            }
        }

        class NetworkStatusCollector(private val fragment: HomeFragment) {

            suspend fun collect() {
                fragment.networkStatusListener.networkAvailableFlow.collect(
                    TreasuryEnabledEmitter(fragment)
                )
            }

            class TreasuryEnabledEmitter(private val fragment: HomeFragment) : FlowCollector<Boolean> {

                override  suspend  fun emit(value: Boolean) {
                    when (value) {
                        true -> {
                             fragment.treasuryViewModel.load()
                        }
                        else -> {
                            fragment.homeViewModel.updateDeviceLocation(null)
                        }
                    }
                     fragment.binding.nvHomeNavDrawer.menu.let {
                        it.findItem(R.id.nav_drawer_utilities)?.isEnabled = value
                        it.findItem(R.id.nav_drawer_support)?.isEnabled = value
                        it.findItem(R.id.nav_drawer_documents)?.isEnabled = value
                    }
                     fragment.binding.tbHome.menu.let {
                        it.findItem(R.id.add_location)?.isEnabled = value
                        it.findItem(R.id.add_scene)?.isEnabled = value
                        it.findItem(R.id.add_people)?.isEnabled = value
                        it.findItem(R.id.add_rv)?.isEnabled = value
                    }
                }
            }
        }
    }
