/*
 * Runs when the change-network dialog is confirmed. It launches changeNetworkCoroutine on the view
 * model's scope with the background dispatcher. The coroutine gets the given SSID, or the
 * fragment's currentSsid when none was passed, plus the password, which may be null.
 */
package app.callbacks4

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.wfr.home.changeNetworkCoroutine
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import com.pelrotix.halo.ui.wfr.WFRSSIDSettingsFragment
import kotlinx.coroutines.launch
import app.util2.FragmentDialogs

/**
 * Dialog callback for NetworkChangeDialogConfirm.
 * Sends the new SSID and password, then shows the network disconnect dialog.
 */
class NetworkChangeDialogConfirm(
    private val fragment: WFRSSIDSettingsFragment,
    private val ssid: String?,
    private val password: String?
) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        val fragment = fragment
        val homeModel = fragment.viewModel
        // The disconnect dialog below is shown right away and does not wait for this coroutine to
        // finish.
        homeModel.viewModelScope.launch(homeModel.dispatchers.background(), block = { changeNetworkCoroutine(homeModel, ssid ?: fragment.currentSsid, password) })

        FragmentDialogs.show(
            fragment,
            R.layout.dialog_change_network_disconnect,
            false,
            SsidSettingsDialogCallback(fragment)
        )
    }
}
