/*
 * Handles a click by casting the held fragment to the type that kind selects and acting on it.
 * Depending on kind, it asks the hub fragment to confirm device removal, sends the motion
 * detection screen to the system Wi-Fi settings, goes back from account settings, or opens
 * advanced settings from the home fragment. The listener keeps no state of its own, and every
 * effect goes through the fragment's members.
 */
package app.ui.actions4

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/**
 * kind selects both the branch and the required fragment type: 0 HubDeviceFragment, 1
 * MotionDetectionFragment, 2 AccountSettingsFragment, anything else FensarioHomeFragment.
 */
class ActionClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val f = fragment as HubDeviceFragment
                f.showDeviceRemovalConfirm()
            }
            1 -> {
                val f = fragment as MotionDetectionFragment
                // The flag is set before the settings activity is started, so it is already true
                // when the fragment stops and later resumes.
                f.refreshPending = true
                val intent = Intent("android.settings.WIFI_SETTINGS")
                f.startActivity(intent)
            }
            2 -> {
                val f = fragment as AccountSettingsFragment
                f.navController.navigateUp()
            }
            else -> {
                val f = fragment as FensarioHomeFragment
                // Nothing happens unless at least one of the two controls is enabled and advanced
                // settings are available. When they are blocked, the static handler is called
                // instead of navigating.
                if (f.binding.primaryControl.isEnabled || f.binding.secondaryControl.isEnabled) {
                    if (f.advSettingsAvailable) {
                        if (f.advSettingsBlocked) {
                            FensarioHomeFragment.onAdvSettingsBlocked(f)
                        } else {
                            f.navController.navigate(R.id.action_fensarioHomeFragment_to_fensarioAdvSettingsFragment, null, null)
                        }
                    }
                }
            }
        }
    }
}
