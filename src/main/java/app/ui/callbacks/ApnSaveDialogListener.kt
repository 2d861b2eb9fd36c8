package app.ui.callbacks

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.ui.connect.ConnectNewAPNFragment

internal class ApnSaveDialogListener(
    private val fragment: ConnectNewAPNFragment,
    private val name: String
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val binding3 = fragment.binding
        // Set to true on both branches, before the providers are checked.
        fragment.simLoaded = true
        binding3.progressBar.visibility = View.VISIBLE
        binding3.saveButton.isEnabled = false
        val providers = fragment.simProviders
        // Without loaded SIM providers the APN cannot be saved, so the error dialog is shown
        // instead.
        if (providers != null) {
            (fragment.viewModel.value as ConnectHomeViewModel).setApn(name, providers.provider)
        } else {
            ConnectNewAPNFragment.showApnErrorDialog(fragment)
        }
    }
}
