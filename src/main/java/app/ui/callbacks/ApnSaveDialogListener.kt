/*
 * Handles the confirming button of the APN save dialog. It locks the new-APN screen into a busy
 * state, then either asks the view model to store the APN under the given name or shows the APN
 * error dialog. It reads the fragment's binding, flags and SIM providers at click time, so it must
 * run while the fragment's view exists.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.ui.connect.ConnectNewAPNFragment
import com.pelrotix.halo.ui.connect.showApnErrorDialog

internal class ApnSaveDialogListener(
    private val fragment: ConnectNewAPNFragment,
    private val name: String
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val binding3 = fragment.binding
        fragment.simLoaded = true
        // The progress bar appears and the confirm menu item is disabled before the request is
        // made, so the confirm item cannot be tapped again while the request runs.
        binding3.progressIndicator.visibility = View.VISIBLE
        // The safe call skips the disable step if the toolbar menu has no confirm item.
        binding3.toolbar.menu.findItem(R.id.confirmItem)?.isEnabled = false
        val providers = fragment.simProviders
        // With no SIM providers loaded there is no provider to pass, so the error dialog is shown
        // instead of calling setApn.
        if (providers != null) {
            fragment.viewModel.setApn(name, providers.provider)
        } else {
            showApnErrorDialog(fragment)
        }
    }
}
