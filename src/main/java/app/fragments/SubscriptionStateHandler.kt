/*
 * Reacts to a subscription check result for the host fragment and does nothing unless the device
 * is connected. A successful true result hides the no-subscription view and launches a readings
 * job, choosing the cached-readings job or the refresh job by the network flag. A false, missing
 * or non-Boolean result and an error both disable the subscribe button and show the disconnected
 * state.
 */
package app.fragments

import androidx.lifecycle.viewModelScope
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.temphumidity.LoadCachedReadingsJob
import com.pelrotix.halo.domain.temphumidity.RefreshReadingsJob
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import kotlinx.coroutines.launch

/**
 * Subscription check result. When subscribed, starts loading the sensor
 * readings and hides the no-subscription view; otherwise shows the
 * disconnected state.
 *
 * @param fragment TempHumidityFragment (host)
 */
internal class SubscriptionStateHandler(
    private val fragment: TempHumidityFragment
) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        if (!fragment.deviceConnected) return
        when (resource.status) {
            LoadState.SUCCESS -> {
                // The as? cast yields null for a non-Boolean payload, which falls to the last
                // branch just like false.
                val subscribed = resource.data as? Boolean
                // Reads the network flow's current value once; when it is false, the button is
                // disabled and cached readings are loaded.
                if (subscribed == true && !fragment.networkStatusListener.networkAvailableFlow.value) {
                    fragment.binding.subscribeButton.setEnabled(false)
                    val vm = fragment.tempHumidityViewModel
                    // Because it is launched in viewModelScope, the job is cancelled when the view
                    // model is cleared, not when this fragment's view goes away.
                    vm.viewModelScope.launch(
                        block = LoadCachedReadingsJob(
                            vm,
                            fragment.parentIdentifier,
                            fragment.sensorIdentifier
                        )
                    )
                    val llNoSubscription: android.view.View =
                        fragment.binding.llNoSubscription
                    llNoSubscription.setVisibility(android.view.View.GONE)
                } else if (subscribed == true) {
                    fragment.binding.subscribeButton.setEnabled(true)
                    val vm = fragment.tempHumidityViewModel
                    vm.viewModelScope.launch(
                        block = RefreshReadingsJob(
                            vm,
                            fragment.parentIdentifier,
                            fragment.sensorIdentifier
                        )
                    )
                    val llNoSubscription: android.view.View =
                        fragment.binding.llNoSubscription
                    llNoSubscription.setVisibility(android.view.View.GONE)
                } else {
                    fragment.binding.subscribeButton.setEnabled(false)
                    fragment.showDisconnectedState()
                }
            }
            LoadState.ERROR -> {
                fragment.binding.subscribeButton.setEnabled(false)
                fragment.showDisconnectedState()
            }
            else -> Unit
        }
    }
}
