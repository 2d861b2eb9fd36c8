/*
 * Click listener shared by three screens that picks its work by an integer code. It navigates up
 * from the connected devices list, asks for logout confirmation on account settings, or closes the
 * calibration dialog. Code and fragment are both fixed when the listener is built.
 */
package app.ui.actions4

import android.view.View
import androidx.fragment.app.Fragment
import app.settings.callbacks.AccountSettingsDialogAction
import app.settings.callbacks.DialogParamCheckAlt
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubConnectedDevicesFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment

class SettingsActionClickListener constructor(
    private val fragment: Fragment, private val action: Int
) :View.OnClickListener {

    override fun onClick(v: View) {
        // Code 0 expects HubConnectedDevicesFragment, 1 AccountSettingsFragment, and any other
        // value FensarioCalibrateFragment. Any other fragment type throws ClassCastException.
        when (action){
           0 -> {
               (fragment as HubConnectedDevicesFragment).run {
                   // Uses this fragment's navigator rather than a NavController, unlike the retry
                   // listener.
                   navigator.navigateUp()
               }
           }
             1 -> {
                 (fragment as AccountSettingsFragment).run {
                     // The click does not log out by itself. It only shows the warning-styled
                     // confirm dialog, with the log-out label passed next to an
                     // AccountSettingsDialogAction built on this fragment.
                     FragmentDialogs.showConfirmDialog(this,
                         getString(R.string.logout_title),
                         getString(R.string.logout_msg),
                         getString(R.string.log_out),
                         AccountSettingsDialogAction(this),
                         getString(R.string.dialog_cancel),
                         DialogParamCheckAlt,
                         null,
                         null,
                         true,
                         null,
                         R.style.halo_warning_dialog_style
                     )
                 }
             }
            else -> {
                (fragment as FensarioCalibrateFragment).run {
                    // With a null calibrationDialog the tap does nothing.
                    calibrationDialog?.dismiss()
                }
            }
        }
    }

}
