/*
 * Reacts to a status resource for the sensor and does nothing unless deviceConnected is true. A
 * SUCCESS whose data is true starts a load in the view model's scope and hides the no-subscription
 * layout. An ERROR, or a SUCCESS with any other data, disables refresh and shows the disconnected
 * state, and every other status is ignored. The network decides which load runs: offline uses
 * CachedDataLoader with pull-to-refresh disabled, and online uses SendMotionDetectionRequestLambda
 * with refresh enabled.
 */
package app.motiondetection.coroutines

import android.view.View
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.motiondetection.CachedDataLoader
import com.pelrotix.halo.domain.motiondetection.SendMotionDetectionRequestLambda
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import kotlinx.coroutines.launch
import app.util2.LoadState
import app.util2.Resource

internal class SensorStatusHandler(private val fragment: MotionDetectionFragment) : (Resource<*>) -> Unit{
    override fun invoke(resource: Resource<*>) {

        with(fragment) {
            if(deviceConnected) {
                when (resource.status) {

                    LoadState.SUCCESS -> {
                        // The data is compared with == true, so null or any non-Boolean value
                        // counts as false and falls through to the disconnected branch.
                        resource.data.let { composition ->
                            if ((composition == true) && (networkStatusListener.networkAvailableFlow.value.not())) {
                                viewBinding.refreshLayout.isEnabled = false
                                val model = motionDetectionViewModel
                                // No dispatcher is passed here, unlike in the dialog handlers, so
                                // the job starts on viewModelScope's own context.
                                model.viewModelScope.launch(
                                    block = CachedDataLoader(model, parentIdentifier, deviceIdentifier, null)
                                )
                                viewBinding.llNoSubscription.visibility = View.GONE
                            }else if(composition == true){
                                viewBinding.refreshLayout.isEnabled = true
                                val model = motionDetectionViewModel
                                model.viewModelScope.launch(
                                    block = SendMotionDetectionRequestLambda(model, parentIdentifier, deviceIdentifier, null)
                                )
                                viewBinding.llNoSubscription.visibility = View.GONE
                            }else {
                                viewBinding.refreshLayout.isEnabled = false
                                fragment.showDisconnectedState()
                            }
                        }
                    }

                    LoadState.ERROR -> {
                        viewBinding.refreshLayout.isEnabled = false
                        fragment.showDisconnectedState()
                    }

                    else -> {}
                }
            }
        }
    }
}
