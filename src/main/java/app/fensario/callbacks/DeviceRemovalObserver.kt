package app.fensario.callbacks

import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/**
 * Observer handler for device removal actions.
 * Show alert dialog for removal error and success cases.
 */
class DeviceRemovalObserver(
    private val fragment: FensarioHomeFragment,
) : (String?) -> Unit {

    override fun invoke(result: String?) {
        with(fragment) {
            // Matching is exact and case-sensitive. Any other string, including null, goes to
            // showRemovalError unchanged.
            when (result) {
                "success" -> {
                    // Remove the device through the view model
                    deviceViewModel.removeDevice(deviceId)
                    var message = getString(R.string.dialog_ok)
                    // The confirm dialog opens right after removeDevice is called, and
                    // HomeConfirmLambda receives its click.
                    FragmentDialogs.showConfirmDialog(
                        this,
                        getString(R.string.device_removed),
                        getString(R.string.device_removed_success),
                        message,
                        HomeConfirmLambda(fragment),
                    )
                }
                "failure" -> showRemovalError(null)
                else -> showRemovalError(result)
            }
        }
    }
}
