/*
 * Acts on the subscription check result for this screen. A success whose data is true loads
 * closure data, from the cache when the network flow reports no connection and by refresh
 * otherwise, and hides the no-subscription view. Any other success value, or an error, turns
 * pull-to-refresh off and shows the offline state. Loading and other statuses change nothing.
 */
package app.dorteto

import android.view.View
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.dorteto.FetchCachedClosure
import com.pelrotix.halo.domain.dorteto.RefreshDorteTo
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import kotlinx.coroutines.launch
import app.util2.LoadState
import app.util2.Resource

/**
 * Handles contact closure state changes.
 */
class DorteToStateHandler(private val fragment: DorteToFragment) : (Resource<*>) -> Unit {
    override fun invoke(value: Resource<*>) {
        // Results are dropped whenever the fragment's hasSubscription flag is false.
        if (!fragment.hasSubscription) return

        when (value.status) {
            LoadState.SUCCESS -> {
                // The data is matched against true, so false, null or a non-Boolean value all fall
                // to the no-subscription branch.
                when (value.data) {
                    true -> when {
                        // With no network, pull-to-refresh stays off and FetchCachedClosure runs
                        // in viewModelScope, so the job ends when the view model is cleared.
                        !fragment.networkStatusListener.networkAvailableFlow.value -> {
                            fragment.binding.refreshLayout.setEnabled(false)
                            val model = fragment.dorteToViewModel
                            model.viewModelScope.launch(
                                block = FetchCachedClosure(
                                    model,
                                    fragment.deviceParentIdentifier,
                                    fragment.deviceIdentifier,
                                    null
                                )
                            )
                            fragment.binding.llNoSubscription.setVisibility(View.GONE)
                        }
                        else -> {
                            // Online, refresh is enabled and RefreshDorteTo runs with the same
                            // identifiers.
                            fragment.binding.refreshLayout.setEnabled(true)
                            val model = fragment.dorteToViewModel
                            model.viewModelScope.launch(
                                block = RefreshDorteTo(
                                    model,
                                    fragment.deviceParentIdentifier,
                                    fragment.deviceIdentifier,
                                    null
                                )
                            )
                            fragment.binding.llNoSubscription.setVisibility(View.GONE)
                        }
                    }
                    else -> {
                        // No subscription
                        fragment.binding.refreshLayout.setEnabled(false)
                        DorteToFragment.showOfflineState(fragment)
                    }
                }
            }
            LoadState.ERROR -> {
                fragment.binding.refreshLayout.setEnabled(false)
                DorteToFragment.showOfflineState(fragment)
            }
            else -> {
            }
        }
    }
}
