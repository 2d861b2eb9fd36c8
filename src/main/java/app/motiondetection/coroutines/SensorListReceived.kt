/*
 * Receives a config list and calls setMotionEnabled(false) first. It then applies the configs only
 * when the list is non-null, so a null list does nothing more.
 */
package app.motiondetection.coroutines

import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment

internal class SensorListReceived(private val fragment: MotionDetectionFragment) : (List<*>?) -> Unit {
    override fun invoke(configs: List<*>?) {
        with(fragment){
            motionDetectionViewModel.setMotionEnabled(false)
            if (configs != null) {
                motionDetectionViewModel.applyConfigs(configs)
            }
        }
    }
}
