/*
 * Handles clicks for three screens chosen by action. The ApiTestFragment branch deletes by id in
 * the background with registrations included. The AlbevoHomeFragment branch may open firmware
 * details, and the HaloVoiceDeviceFragment branch shows a confirmation dialog. The listener keeps
 * a strong reference to the fragment for as long as the view holds the listener.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.voice.callbacks.DeviceRefreshConfirmClick
import app.voice.callbacks.NegativeDialogClickHandler
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.showConfirmDialog
import app.space.api.DefaultSettings

/**
 * Click handler for views in [ApiTestFragment], [AlbevoHomeFragment] and [HaloVoiceDeviceFragment]
 *
 */
class HomeDialogClickListener(val fragment: Fragment, val action: Int) :
    View.OnClickListener {
    /**
     * Actions 0, 1 and any other value map to ApiTestFragment, AlbevoHomeFragment and
     * HaloVoiceDeviceFragment. A mismatch throws on cast.
     */
    override fun onClick(view: View) {

        when (action) {
            0 -> (fragment as ApiTestFragment).run {
                val model = viewModel
                val settings = DefaultSettings()
                // Appends "registrations," to whatever include already held, so the delete call
                // receives it in its settings.
                settings.include = settings.include + "registrations,"
                // Launched on Dispatchers.IO in viewModelScope. The click returns immediately, and
                // the work outlives the fragment until the view model is cleared.
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.deleteById("0a5959cf-7052-37b8-af18-933e2c7d1498", settings)
                }
            }
            1 -> (fragment as AlbevoHomeFragment).run {
                // Navigation happens only when a firmware request is pending. Otherwise the click
                // does nothing.
                if (hasPendingRequest) {
                    // Passes null for both the arguments and the last parameter, so no bundle
                    // reaches the destination.
                    deviceHelper.navigate(R.id.action_fensarioHomeFragment_to_fensarioFirmwareDetailsFragment, null, null)
                }
            }

            else -> (fragment as HaloVoiceDeviceFragment).run {
                // The arguments are positional: header, message, confirm label, confirm handler
                // and cancel label, then NegativeDialogClickHandler as the cancel handler. Only
                // title = true is named. The confirm handler holds this fragment, so the confirm
                // action can act on it.
                showConfirmDialog(getString(R.string.disable_alexa_header),
                    getString(R.string.disable_alexa_msg),
                    getString(R.string.confirm),
                    DeviceRefreshConfirmClick(this),
                    getString(R.string.dialog_cancel), NegativeDialogClickHandler,
                    title = true)
            }
        }
    }
}
