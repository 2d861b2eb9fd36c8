/*
 * Drives the OTA progress screen from one-shot OTAUpdateState values. Each state is first stored
 * in fragment.updateState and logged. It then selects which single step layout in the binding is
 * visible. DEVICE_UPDATED also clears the view model's connecting flag and reloads version
 * information in the background. It restores the toolbar's navigation icon and posts a delayed
 * task that shows the toolbar again. States without a branch change nothing on screen, but they
 * are still stored and logged.
 */
package app.voice.callbacks

import android.view.View
import androidx.lifecycle.viewModelScope
import app.notifications.OnceValue
import logging.Logger2
import androidx.appcompat.content.res.AppCompatResources
import app.ui.binding.UpdateProgressBinding
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceOTAFragment
import kotlinx.coroutines.launch

/**
 * Reacts to [OTAUpdateState] transitions and swaps out the visible installer
 * layout accordingly.
 */
class OtaStateHandler(
    val fragment: HaloVoiceOTAFragment,
    val binding: UpdateProgressBinding
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // The cast throws if value is null or is not a OnceValue. A null consumed value returns
        // before the state is stored or logged.
        val state = (value as OnceValue<*>).consume() as OTAUpdateState? ?: return
        fragment.updateState = state
        Logger2.instance.log(state.toString())
        val b = binding
        // Each branch hides the other step layouts and then shows its own, so only one step layout
        // stays visible. notConnectedLayout is hidden only in the DOWNLOADING branch. Later states
        // leave it as it was.
        when (state) {
            OTAUpdateState.DOWNLOADING -> {
                b.notConnectedLayout.visibility = View.GONE
                b.connectedDownloadingLayout.visibility = View.VISIBLE
                b.validatingDownloadLayout.visibility = View.GONE
                b.downloadValidatedLayout.visibility = View.GONE
                b.installingUpdateLayout.visibility = View.GONE
                b.validatingInstallLayout.visibility = View.GONE
                b.updateInstalledLayout.visibility = View.GONE
                b.deviceUpdatedLayout.visibility = View.GONE
            }
            // This state and the next each hide every other step layout, so a validation layout
            // never shows alongside the downloading layout.
            OTAUpdateState.DOWNLOAD_VALIDATING -> {
                b.connectedDownloadingLayout.visibility = View.GONE
                b.downloadValidatedLayout.visibility = View.GONE
                b.installingUpdateLayout.visibility = View.GONE
                b.validatingInstallLayout.visibility = View.GONE
                b.updateInstalledLayout.visibility = View.GONE
                b.deviceUpdatedLayout.visibility = View.GONE
                b.validatingDownloadLayout.visibility = View.VISIBLE
            }
            OTAUpdateState.DOWNLOAD_VALIDATED -> {
                b.validatingDownloadLayout.visibility = View.GONE
                b.connectedDownloadingLayout.visibility = View.GONE
                b.installingUpdateLayout.visibility = View.GONE
                b.validatingInstallLayout.visibility = View.GONE
                b.updateInstalledLayout.visibility = View.GONE
                b.deviceUpdatedLayout.visibility = View.GONE
                b.downloadValidatedLayout.visibility = View.VISIBLE
            }
            OTAUpdateState.INSTALLING -> {
                b.downloadValidatedLayout.visibility = View.GONE
                b.connectedDownloadingLayout.visibility = View.GONE
                b.validatingInstallLayout.visibility = View.GONE
                b.validatingDownloadLayout.visibility = View.GONE
                b.updateInstalledLayout.visibility = View.GONE
                b.deviceUpdatedLayout.visibility = View.GONE
                b.installingUpdateLayout.visibility = View.VISIBLE
            }
            // INSTALL_VALIDATING and INSTALL_VALIDATED share validatingInstallLayout. This branch
            // shows the spinner and hides the check icon; INSTALL_VALIDATED reverses the two. So
            // VALIDATING followed by VALIDATED turns the spinner into the icon in place.
            OTAUpdateState.INSTALL_VALIDATING -> {
                b.connectedDownloadingLayout.visibility = View.GONE
                b.validatingDownloadLayout.visibility = View.GONE
                b.downloadValidatedLayout.visibility = View.GONE
                b.installingUpdateLayout.visibility = View.GONE
                b.updateInstalledLayout.visibility = View.GONE
                b.deviceUpdatedLayout.visibility = View.GONE
                b.validatingInstallLayout.visibility = View.VISIBLE
                b.validatingIndicator.visibility = View.VISIBLE
                b.validatedInstallIcon.visibility = View.GONE
            }
            OTAUpdateState.INSTALL_VALIDATED -> {
                b.connectedDownloadingLayout.visibility = View.GONE
                b.validatingDownloadLayout.visibility = View.GONE
                b.downloadValidatedLayout.visibility = View.GONE
                b.installingUpdateLayout.visibility = View.GONE
                b.updateInstalledLayout.visibility = View.GONE
                b.deviceUpdatedLayout.visibility = View.GONE
                b.validatingInstallLayout.visibility = View.VISIBLE
                b.validatingIndicator.visibility = View.GONE
                b.validatedInstallIcon.visibility = View.VISIBLE
            }
            // After a reboot starts, the screen shows updateInstalledLayout. deviceUpdatedLayout
            // stays hidden until DEVICE_UPDATED arrives.
            OTAUpdateState.REBOOTING -> {
                b.connectedDownloadingLayout.visibility = View.GONE
                b.validatingDownloadLayout.visibility = View.GONE
                b.downloadValidatedLayout.visibility = View.GONE
                b.installingUpdateLayout.visibility = View.GONE
                b.validatingInstallLayout.visibility = View.GONE
                b.deviceUpdatedLayout.visibility = View.GONE
                b.updateInstalledLayout.visibility = View.VISIBLE
            }
            // This branch also runs if DEVICE_UPDATED arrives more than once. Each arrival
            // launches another version reload and posts another delayed toolbar task.
            OTAUpdateState.DEVICE_UPDATED -> {
                val vm = fragment.deviceViewModel
                vm.isConnecting = false
                // loadVersionInformation runs in the view model's own scope on its io dispatcher,
                // so this handler returns without waiting for it.
                vm.viewModelScope.launch(vm.dispatchers.io()) {
                    vm.loadVersionInformation()
                }
                // The navigation icon is tinted white before the left-arrow drawable is assigned
                // to it below.
                b.updateDeviceBinding.toolbar
                    .setNavigationIconTint(
                        fragment.resources.getColor(R.color.white, null)
                    )
                b.updateDeviceBinding.toolbar.navigationIcon =
                    AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_arrow_left)
                b.connectedDownloadingLayout.visibility = View.GONE
                b.validatingDownloadLayout.visibility = View.GONE
                b.downloadValidatedLayout.visibility = View.GONE
                b.installingUpdateLayout.visibility = View.GONE
                b.validatingInstallLayout.visibility = View.GONE
                b.updateInstalledLayout.visibility = View.GONE
                b.deviceUpdatedLayout.visibility = View.VISIBLE
                // After 2000 ms the toolbar is shown again.
                // The runnable uses the binding captured when the state arrived.
                fragment.handler.postDelayed({
                    b.updateDeviceBinding.toolbar.visibility = View.VISIBLE
                }, 2000)
            }
            else -> {}
        }
    }
}
