/*
 * Saves a picked space name in the view model's motionConfigStore under the fragment's
 * registration id; the index argument is ignored.
 */
package app.motiondetection.coroutines

import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment

internal class SpaceSelected(private val fragment: MotionDetectionFragment) : (String, Int) -> Unit {
    override fun invoke(space: String, index: Int) {
        fragment.motionDetectionViewModel.motionConfigStore.saveLocation(
            space,
            fragment.registrationId
        )
    }
}
