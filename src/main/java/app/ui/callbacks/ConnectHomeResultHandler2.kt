/*
 * Reacts to the result of removing a device from the connect home screen. "success" disconnects
 * through the home view model and shows a confirmation dialog. Every other value goes to the
 * fragment's removal error display.
 */
package app.ui.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import app.util2.FragmentDialogs

internal class ConnectHomeResultHandler2(private val fragment: ConnectHomeFragment) : (String?) -> Unit {
    override fun invoke(result: String?) {
        when (result) {
            "success" -> {
                // Disconnecting happens before the dialog is shown. RemoveSpaceCallback receives
                // the dialog's OK action.
                fragment.getHomeViewModel().disconnect()
                // The last argument marks which of the parameters keep their defaults.
                FragmentDialogs.showConfirmDialog(
                    fragment,
                    fragment.getString(R.string.device_removed),
                    fragment.getString(R.string.device_removed_success),
                    fragment.getString(R.string.dialog_ok),
                    RemoveSpaceCallback(fragment),
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    0,
                    1776
                )
            }
            "failure" -> {
                // The literal "failure" passes null, and showRemovalError gets no specific
                // message.
                fragment.showRemovalError(null)
            }
            else -> {
                // Any other string is passed on as the error text. A null result also lands here,
                // so showRemovalError receives null, just as it does for "failure".
                fragment.showRemovalError(result)
            }
        }
    }
}
