/*
 * Turns the Boolean result of a device rename into a dialog on the home fragment. True shows the
 * success confirmation wired to NicknameDialogConfirmListener, false shows an error dialog wired
 * to NicknameDialogCancelListener, and null shows nothing.
 */
package app.callbacks4

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

import app.util2.FragmentDialogs

class DeviceNameResultHandler(
    private val homeFragment: WFRHomeFragment
) : Function1<Boolean?, Unit> {

    override fun invoke(value: Boolean?) {
        // A null result is dropped here, so neither dialog appears and neither listener is ever
        // built.
        value?.let { success ->
            if (success) {
                FragmentDialogs.showConfirmDialog(
                    homeFragment,
                    homeFragment.getString(R.string.device_name_changed),
                    homeFragment.getString(R.string.device_name_changed_msg),
                    homeFragment.getString(R.string.dialog_ok),
                    NicknameDialogConfirmListener(homeFragment),
                    isError = false
                )
            } else {
                FragmentDialogs.showConfirmDialog(
                    homeFragment,
                    homeFragment.getString(R.string.device_error),
                    homeFragment.getString(R.string.device_error_name_msg),
                    homeFragment.getString(R.string.dialog_ok),
                    NicknameDialogCancelListener(homeFragment),
                    isError = true
                )
            }
        }
    }
}
