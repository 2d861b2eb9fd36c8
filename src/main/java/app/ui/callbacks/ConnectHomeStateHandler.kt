/*
 * Observes the firmware-updating flag on the connect home screen. While an update runs, it swaps
 * the normal device panels for an update overlay and progress view, and then shows one of two
 * dialogs depending on connectivity. When the flag turns false, it starts a software-update check
 * in the background if a firmware version is known. Every change goes through the fragment's
 * binding and its home view model.
 */
package app.ui.callbacks

import android.view.View
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.connect.home.CheckSoftwareUpdate
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

internal class ConnectHomeStateHandler(private val fragment: ConnectHomeFragment) : (Boolean?) -> Unit {
    override fun invoke(isUpdating: Boolean?) {
        // A null flag means there is no state yet, and the handler returns without touching the
        // UI.
        val updating = isUpdating ?: return
        val f = fragment
        if (updating) {
            val b = f.binding
            // The overlay appears, and the action button, status, signal, manufacturer, main
            // container and GPS panels are hidden or disabled, so the device cannot be used during
            // the update.
            b.updateOverlay.visibility = View.VISIBLE
            f.hideLoadingPlaceholders()
            b.actionRow.actionButton.isEnabled = false
            b.connectionStatus.content.visibility = View.GONE
            b.signalStrengthLayout.visibility = View.GONE
            b.updatingText.visibility = View.VISIBLE
            b.manufacturerInfo.content.visibility = View.GONE
            // If deviceName is an empty string, the view model's adminPassword is used for both
            // the name input and the toolbar title. Otherwise deviceName is used for both.
            if (f.deviceName == "") {
                b.deviceNameInput.setInputValue(f.getHomeViewModel().adminPassword)
                b.toolbar.setTitle(f.getHomeViewModel().adminPassword)
            } else {
                b.deviceNameInput.setInputValue(f.deviceName)
                b.toolbar.setTitle(f.deviceName)
            }
            b.deviceNameInput.setIconVisible(false)
            b.updateProgress.visibility = View.VISIBLE
            b.mainContainer.visibility = View.GONE
            b.gpsReporting.container.visibility = View.GONE
            // wasConnected chooses the dialog. true shows the firmware update dialog, and false
            // shows the no-internet variant.
            if (f.wasConnected) {
                f.showFirmwareUpdateDialog()
            } else {
                f.showFirmwareNoInternetDialog()
            }
        } else {
            val version = f.firmwareVersion
            // If no firmware version has been read yet, no check is started.
            if (version != null) {
                val viewModel3 = f.getHomeViewModel()
                // The check runs in viewModelScope on the view model's IO dispatcher, so it is
                // tied to the view model's lifetime, not the fragment's view. The version is
                // captured when the coroutine is launched.
                viewModel3.viewModelScope.launch(viewModel3.dispatchers.io()) { CheckSoftwareUpdate(viewModel3, version)() }
            }
        }
    }
}
