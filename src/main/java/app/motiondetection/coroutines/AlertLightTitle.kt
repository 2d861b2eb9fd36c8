/*
 * Maps an alert light to its display title using the fragment's context; requireContext throws if
 * the fragment is not attached.
 */
package app.motiondetection.coroutines

import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import device2.AlertLight

internal class AlertLightTitle(private val fragment: MotionDetectionFragment) : (AlertLight) -> String {
    override fun invoke(alertLight: AlertLight): String {
        return alertLight.getTitle(fragment.requireContext())
    }
}
