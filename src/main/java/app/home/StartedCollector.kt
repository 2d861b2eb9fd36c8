/*
 * Collects the home view model's selected property while the fragment is at least STARTED. Each
 * emission sets the property name text and refreshes coordinates when the treasury loading
 * resource holds true. repeatOnLifecycle starts collection again each time the fragment re-enters
 * STARTED and cancels it when the fragment falls below that state.
 */
package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.home.tasks.SelectedPropertyInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class StartedCollector(
    private val homeFragment: GeoFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        homeFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {

            HomeStateCollector(homeFragment).collect()

        }
    }


    class HomeStateCollector(private val homeFragment: GeoFragment) {
        suspend fun collect() {
            homeFragment.homeViewModel.selectedProperty.collect(HomeStateEmitter(homeFragment))
        }

        class HomeStateEmitter(private val fragment: GeoFragment) : FlowCollector<SelectedPropertyInfo> {

            override suspend fun emit(value: SelectedPropertyInfo) {
                fragment.binding.propertyNameText.text = value.propertyName

                val isLoading = fragment.treasuryViewModel.value.isLoading.value

                // A null loading value skips the refresh, and only data exactly equal to true
                // triggers it.
                isLoading?.let {
                    if(it.data == true) {
                        fragment.coordinatesViewModel.refreshCoordinates()
                    }
                }
            }
        }
    }
}
