/*
 * Turns a device-removal result string into UI. "success" shows a non-cancelable confirmation
 * whose OK button runs RemoveDeviceDialogHandler. "failure" shows the removal error with no
 * detail. Any other value, null included, is passed to showRemovalError unchanged.
 */
package app.lock

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.lock.LockHomeFragment
import app.util2.FragmentDialogs

internal class LockRemovalResultHandler(private val fragment: LockHomeFragment) : (String?) -> Unit {
    override fun invoke(result: String?) {
        when (result) {
            "success" -> FragmentDialogs.showConfirmDialog(
                fragment = fragment,
                title = fragment.getString(R.string.device_removed),
                message = fragment.getString(R.string.device_removed_success),
                positiveButtonText = fragment.getString(R.string.dialog_ok),
                positiveButtonAction = RemoveDeviceDialogHandler(fragment),
                cancelable = false
            )

            "failure" -> fragment.showRemovalError(null)
            else -> fragment.showRemovalError(result)
        }
    }
}
