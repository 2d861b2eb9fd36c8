/*
 * Reports the result of a device rename as a dialog. A null result shows nothing.
 */
package app.lornelin

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import app.util2.showConfirmDialog as showDialog

class DeviceNameChangeObserver(private val fragment: AlbevoHomeFragment) : (Boolean?) -> Unit {

    override fun invoke(isSuccessful: Boolean?) {
        isSuccessful?.let { success ->
            if (success) {
                // The success dialog cannot be dismissed by cancelling, so it can only close
                // through HomeRenameDialogAction.
                fragment.showDialog(
                    title = fragment.getString(R.string.device_name_changed),
                    message = fragment.getString(R.string.device_name_changed_msg),
                    okText = fragment.getString(R.string.dialog_ok),
                    close = HomeRenameDialogAction(fragment),
                    cancellable = false
                )
            } else {
                // The failure dialog can be cancelled and runs HomeResetDialogAction when it
                // closes.
                fragment.showDialog(
                    title = fragment.getString(R.string.device_error),
                    message = fragment.getString(R.string.device_error_name_msg),
                    okText = fragment.getString(R.string.dialog_ok),
                    close = HomeResetDialogAction(fragment),
                    cancellable = true
                )
            }
        }
    }
}
