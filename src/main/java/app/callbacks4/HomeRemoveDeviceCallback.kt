/*
 * Routes the result string of a device removal on the home screen.
 */
package app.callbacks4

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import app.util2.FragmentDialogs

class HomeRemoveDeviceCallback(private val fragment: WFRHomeFragment) : (String?) -> Unit {
    override fun invoke(reason: String?) {
        // On "success" the model disconnects and a non-cancelable confirmation appears whose OK
        // navigates up. "failure" passes null to handleRemoveResult, and any other value, null
        // included, is passed through unchanged.
        when (reason) {
            "success" -> {
                fragment.homeModel.disconnect()
                FragmentDialogs.showConfirmDialog(
                    fragment,
                    fragment.getString(R.string.device_removed),
                    fragment.getString(R.string.device_removed_success),
                    fragment.getString(R.string.dialog_ok),
                    HomeRebootConfirmHandler(fragment),
                    cancelable = false
                )
            }
            "failure" -> fragment.handleRemoveResult(null)
            else -> fragment.handleRemoveResult(reason)
        }
    }
}
