/*
 * Turns the device-removal result string into user feedback: a success dialog or a removal error.
 */
package app.lornelin

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import app.util2.showConfirmDialog as showDialog

class RemoveDeviceResultObserver(private val fragment: AlbevoHomeFragment) : (String?) -> Unit {

    override fun invoke(result: String?) {
        // Only the exact string "success" counts as success.
        val isRemovalSuccessful = result == "success"
        if (isRemovalSuccessful) {
            val title = fragment.getString(R.string.device_removed)
            val message = fragment.getString(R.string.device_removed_success)
            val okText = fragment.getString(R.string.dialog_ok)
            val action = ScanRetryDialogLambda(fragment)
            fragment.showDialog(title, message, okText, action, cancellable = false)
        } else if (result == "failure") {
            fragment.showRemovalError(null)
        } else {
            fragment.showRemovalError(result)
        }
    }
}
