/*
 * Maps an alert sensitivity to its display title using the fragment's context, which
 * requireContext demands be attached.
 */
package app.motiondetection.coroutines

import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import device2.AlertSensitivity

class SensitivityTitleProvider(val fragment: MotionDetectionFragment) : (AlertSensitivity) -> String {

    override fun invoke(value: AlertSensitivity): String {
        return value.getTitle(fragment.requireContext())
    }
}
