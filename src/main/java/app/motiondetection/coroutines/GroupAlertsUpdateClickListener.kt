/*
 * Handles clicks on a group-alerts or update item shared by three screens, with kind choosing the
 * screen's behaviour. The motion screen shows a toast, account settings navigates to device alert
 * settings, and the Fensario home screen prompts for an update.
 */
package app.motiondetection.coroutines

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import app.util2.showConfirmDialog as showDialog
import app.util2.showToast
import app.fensario.callbacks.UpdateNavigateDialogClick
import app.fensario.callbacks.UpdateReminderDialogClick

/**
 * kind 0 expects MotionDetectionFragment, 1 expects AccountSettingsFragment, and any other value
 * expects FensarioHomeFragment. A mismatch throws on the cast.
 */
class GroupAlertsUpdateClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> showToast(1, fragment as MotionDetectionFragment, "Group with other devices selected")

            1 -> (fragment as AccountSettingsFragment).navController.navigate(R.id.action_accountSettingsFragment_to_deviceAlertSettingsFragment, null, null)

            else -> {
                // This cast smart-casts fragment for the rest of the branch, which lets the
                // property and companion calls below compile.
                fragment as FensarioHomeFragment

                // If Wi-Fi updates are already pending, the update starts at once. Otherwise a
                // non-cancelable dialog asks the user to update now or later, and each choice is
                // handled by its own callback class.
                if (fragment.wifiUpdatesPending) {
                    FensarioHomeFragment.startPendingUpdate(fragment)
                } else {
                    fragment.showDialog(
                        title = fragment.getString(R.string.update_available),
                        message = fragment.getString(R.string.update_available_msg, ""),
                        positiveButtonMessage = fragment.getString(R.string.update_device),
                        positiveButtonListener = UpdateNavigateDialogClick(fragment),
                        negativeButtonMessage = fragment.getString(R.string.later),
                        negativeButtonListener = UpdateReminderDialogClick(fragment),
                        cancelable = false,
                    )
                }
            }
        }
    }
}
