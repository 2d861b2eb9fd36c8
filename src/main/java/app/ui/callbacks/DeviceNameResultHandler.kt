/*
 * Turns the result of a device name change into a dialog. True shows the name-changed
 * confirmation, handled by DeviceNameDialogConfirm. False shows the name error, handled by
 * HomeInputDialogCancelHandler. Null shows nothing.
 */
package app.ui.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import app.util2.FragmentDialogs

class DeviceNameResultHandler(
    private val fragment: ConnectHomeFragment
) : Function1<Boolean?, Unit> {
    override fun invoke(success: Boolean?) {
        if (success != null) {
            val handleResult = success
            if (handleResult) {
                // Success passes false for the boolean argument, and the error dialog below passes
                // true. The remaining trailing arguments are identical.
                FragmentDialogs.showConfirmDialog(
                    fragment,
                    fragment.getString(R.string.device_name_changed),
                    fragment.getString(R.string.device_name_changed_msg),
                    fragment.getString(R.string.dialog_ok),
                    DeviceNameDialogConfirm(fragment),
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    0,
                    1776
                )
            } else {
                // All text for the error dialog comes from string resources, so this branch needs
                // the fragment to still have access to its resources.
                FragmentDialogs.showConfirmDialog(
                    fragment,
                    fragment.getString(R.string.device_error),
                    fragment.getString(R.string.device_error_name_msg),
                    fragment.getString(R.string.dialog_ok),
                    HomeInputDialogCancelHandler(
                        fragment
                    ),
                    null,
                    null,
                    null,
                    null,
                    true,
                    null,
                    0,
                    1776
                )
            }
        }
    }
}
