/*
 * This callback turns the nullable Boolean result of a device-name change into a dialog: true
 * shows a success dialog and false shows an error dialog. Both dialogs are built by
 * FragmentDialogs.showConfirmDialog with one OK button and a listener bound to the same fragment.
 */
package app.fensario.callbacks

import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class DeviceNameResultCallback(private val f: FensarioHomeFragment) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        // A null result shows no dialog.
        if (it != null) {
            if (it) {
                FragmentDialogs.showConfirmDialog(
                    f,
                    f.getString(R.string.device_name_changed),
                    f.getString(R.string.device_name_changed_msg),
                    f.getString(R.string.dialog_ok),
                    DeviceNameOkListener(f),
                    isError = false
                )
            } else {
                FragmentDialogs.showConfirmDialog(
                    f,
                    f.getString(R.string.device_error),
                    f.getString(R.string.device_error_name_msg),
                    f.getString(R.string.dialog_ok),
                    DeviceErrorOkListener(f),
                    isError = true
                )
            }
        }
    }
}
