/*
 * Turns each new OTA update state into screen changes on the update page. Every state that gets
 * through is stored on the fragment and logged. Each handled state then shows the layout for its
 * step and hides the other step layouts it sets, so one step shows at a time. The install
 * validation step has two looks inside one layout, an indicator or an icon. On DEVICE_UPDATED the
 * observer also turns off reconnectOnDisconnect on the hub view model, restyles the toolbar back
 * arrow and schedules leaving the page.
 */
package app.ota.ui

import android.view.View
import app.notifications.OnceValue
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.UpdateProgressBinding
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import com.pelrotix.halo.ui.device.ota.UpdateDeviceFragment
import androidx.appcompat.content.res.AppCompatResources
import logging.Logger2

class OtaStateObserver(
    val fragment: UpdateDeviceFragment,
    val binding: UpdateProgressBinding,
) : (Any?) -> Unit {
    /**
     * Every branch changes views, so this must be called on the Android main thread.
     */
    override fun invoke(data: Any?) {
        // The cast checks only that data is a OnceValue, because the element type is erased, so a
        // wrong element type fails later, where state is first used as an OTAUpdateState.
        data as OnceValue<OTAUpdateState>
        // When consume gives null the call ends here, so no state is stored, nothing is logged and
        // the screen is left as it was.
        val state = data.consume() ?: return
        // This is stored before the when, so the fragment also records states that fall into the
        // empty else branch.
        fragment.updateState = state
        Logger2.instance.log(state.toString())
        when (state) {
            OTAUpdateState.DOWNLOADING -> {
                binding.connectedDownloadingLayout.visibility = View.VISIBLE
                // notConnectedLayout is hidden only in this branch, and the later states leave it
                // as they find it.
                binding.notConnectedLayout.visibility = View.GONE
                binding.validatingDownloadLayout.visibility = View.GONE
                binding.downloadValidatedLayout.visibility = View.GONE
                binding.installingUpdateLayout.visibility = View.GONE
                binding.validatingInstallLayout.visibility = View.GONE
                binding.updateInstalledLayout.visibility = View.GONE
                binding.deviceUpdatedLayout.visibility = View.GONE
            }

            OTAUpdateState.DOWNLOAD_VALIDATING -> {
                binding.connectedDownloadingLayout.visibility = View.GONE
                binding.downloadValidatedLayout.visibility = View.GONE
                binding.installingUpdateLayout.visibility = View.GONE
                binding.validatingInstallLayout.visibility = View.GONE
                binding.updateInstalledLayout.visibility = View.GONE
                binding.deviceUpdatedLayout.visibility = View.GONE
                // Each branch sets every layout it touches in one pass, so the order of these
                // lines inside a branch does not change what ends up on screen.
                binding.validatingDownloadLayout.visibility = View.VISIBLE
            }

            OTAUpdateState.DOWNLOAD_VALIDATED -> {
                binding.validatingDownloadLayout.visibility = View.GONE
                binding.connectedDownloadingLayout.visibility = View.GONE
                binding.installingUpdateLayout.visibility = View.GONE
                binding.validatingInstallLayout.visibility = View.GONE
                binding.updateInstalledLayout.visibility = View.GONE
                binding.deviceUpdatedLayout.visibility = View.GONE
                binding.downloadValidatedLayout.visibility = View.VISIBLE
            }

            OTAUpdateState.INSTALLING -> {
                binding.downloadValidatedLayout.visibility = View.GONE
                binding.connectedDownloadingLayout.visibility = View.GONE
                binding.validatingInstallLayout.visibility = View.GONE
                binding.validatingDownloadLayout.visibility = View.GONE
                binding.updateInstalledLayout.visibility = View.GONE
                binding.deviceUpdatedLayout.visibility = View.GONE
                binding.installingUpdateLayout.visibility = View.VISIBLE
            }

            OTAUpdateState.INSTALL_VALIDATING -> {
                binding.connectedDownloadingLayout.visibility = View.GONE
                binding.validatingDownloadLayout.visibility = View.GONE
                binding.downloadValidatedLayout.visibility = View.GONE
                binding.installingUpdateLayout.visibility = View.GONE
                binding.updateInstalledLayout.visibility = View.GONE
                binding.deviceUpdatedLayout.visibility = View.GONE
                binding.validatingInstallLayout.visibility = View.VISIBLE
                // INSTALL_VALIDATING and INSTALL_VALIDATED share validatingInstallLayout and only
                // swap its two children. Going from VALIDATING to VALIDATED, for example, hides
                // validatingIndicator and shows validatedInstallIcon.
                binding.validatingIndicator.visibility = View.VISIBLE
                binding.validatedInstallIcon.visibility = View.GONE
            }

            OTAUpdateState.INSTALL_VALIDATED -> {
                binding.connectedDownloadingLayout.visibility = View.GONE
                binding.validatingDownloadLayout.visibility = View.GONE
                binding.downloadValidatedLayout.visibility = View.GONE
                binding.installingUpdateLayout.visibility = View.GONE
                binding.updateInstalledLayout.visibility = View.GONE
                binding.deviceUpdatedLayout.visibility = View.GONE
                binding.validatingInstallLayout.visibility = View.VISIBLE
                binding.validatingIndicator.visibility = View.GONE
                binding.validatedInstallIcon.visibility = View.VISIBLE
            }

            OTAUpdateState.REBOOTING -> {
                binding.connectedDownloadingLayout.visibility = View.GONE
                binding.validatingDownloadLayout.visibility = View.GONE
                binding.downloadValidatedLayout.visibility = View.GONE
                binding.installingUpdateLayout.visibility = View.GONE
                binding.validatingInstallLayout.visibility = View.GONE
                binding.deviceUpdatedLayout.visibility = View.GONE
                // REBOOTING shows updateInstalledLayout, while deviceUpdatedLayout is left for
                // DEVICE_UPDATED.
                binding.updateInstalledLayout.visibility = View.VISIBLE
            }

            OTAUpdateState.DEVICE_UPDATED -> {
                val hubHomeViewModel: HubHomeViewModel = fragment.hubHomeViewModel
                // This is set to false before the delayed navigation is scheduled, and nothing in
                // this observer sets it back.
                hubHomeViewModel.reconnectOnDisconnect = false
                // getColor with a null theme resolves R.color.white without any theme attributes.
                binding.updateDeviceBinding.toolbar.setNavigationIconTint(
                    fragment.resources.getColor(
                        R.color.white,
                        null
                    )
                )
                // requireContext throws if the fragment is no longer attached when this state
                // arrives.
                binding.updateDeviceBinding.toolbar.navigationIcon = AppCompatResources.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_arrow_left
                )
                binding.connectedDownloadingLayout.visibility = View.GONE
                binding.validatingDownloadLayout.visibility = View.GONE
                binding.downloadValidatedLayout.visibility = View.GONE
                binding.installingUpdateLayout.visibility = View.GONE
                binding.validatingInstallLayout.visibility = View.GONE
                binding.updateInstalledLayout.visibility = View.GONE
                binding.deviceUpdatedLayout.visibility = View.VISIBLE
                // The main handler goes back to the hub page after 2000 ms.
                // deviceUpdatedLayout stays visible for about two seconds first.
                val runnable = Runnable { NavHostFragment.findNavController(fragment).navigateUp() }
                // Each DEVICE_UPDATED value that gets past consume posts its own delayed
                // navigateUp, and nothing here removes one posted earlier.
                fragment.mainHandler.postDelayed(runnable, 2000L)
            }

            else -> {
            }
        }

    }
}
