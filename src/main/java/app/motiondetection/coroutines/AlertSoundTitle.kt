/*
 * Maps an alert sound to its display title using the fragment's context; requireContext throws if
 * the fragment is not attached.
 */
package app.motiondetection.coroutines

import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import device2.AlertSound

internal class AlertSoundTitle(private val fragment: MotionDetectionFragment) : (AlertSound) -> String {
    override fun invoke(alertSound: AlertSound): String {
        return alertSound.getTitle(fragment.requireContext())
    }
}
