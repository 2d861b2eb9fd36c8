/*
 * One click listener class serves five fragments. The fixed actionId chooses the branch, and the
 * host is cast to that branch's type: ids 0 to 3 each have their own type, and any other id
 * expects WFRHomeFragment. A mismatch throws ClassCastException. The branches open a fullscreen
 * camera dialog, forward a battery click, show a device-not-shown dialog, restart the Wi-Fi search
 * step, or open advanced settings.
 */
package app.ui.actions3

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import com.pelrotix.halo.ui.device.camera.CameraFullscreenFragment
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import app.devicesearch.DialogDismissHandler
import app.devicesearch.SearchCategoryNavigator
import symeza.SetupStep
import app.util2.showDeviceNotShownDialog

/** Click listener shared by several fragments; the id selects the handler. */
class FragmentActivityClickListener(
    private val host: Fragment,
    private val actionId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val binding = host as CameraDeviceFragment
                // The fragment is flagged fullscreen before the dialog exists. The dialog receives
                // the short device identifier and the current volume mode as arguments, and it
                // reports volume changes back to this fragment through volumeModeListener.
                binding.isFullscreen = true
                val fullscreen = CameraFullscreenFragment()
                fullscreen.arguments = bundleOf(
                    "CAMERA_FULLSCREEN_THING_NAME" to binding.shortDeviceIdentifier,
                    "CAMERA_FULLSCREEN_VOLUME_MODE" to binding.volumeMode,
                )
                fullscreen.volumeModeListener = binding
                fullscreen.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.halo_dialog_fullscreen_style)
                fullscreen.show(binding.childFragmentManager, "FULLSCREEN_CAMERA_DIALOG_TAG")
                // The embedded player view is cleared only after the dialog has been shown with
                // the fragment's child manager.
                binding.viewBinding.lCameraPlayer.cameraPlayer.player = null
            }
            1 -> {
                val binding = host as SingleBankBatteryFragment
                binding.handleClick()
            }
            // The dialog gets the device-not-shown text, an OK label, and two handler objects
            // built from the same host.
            2 -> (host as DeviceConnectAddFragment).showDeviceNotShownDialog(
                host.getString(R.string.device_not_shown),
                host.getString(R.string.dialog_ok),
                DialogDismissHandler(host),
                SearchCategoryNavigator(host),
            )
            3 -> (host as TravConnectWifiFragment).run {
                // The status, scan button, list and add-network text are hidden, leaving only the
                // progress indicator and searching text visible. The view model then returns to
                // the FirstLaunch setup step.
                binding.apply {
                    wifiStatus.statusLayout.visibility = View.GONE
                    scanButton.visibility = View.INVISIBLE
                    wifiList.visibility = View.INVISIBLE
                    addNetworkText.visibility = View.INVISIBLE
                    searchingText.visibility = View.INVISIBLE
                    progressIndicator.visibility = View.VISIBLE
                    searchingText.visibility = View.VISIBLE
                }
                wifiViewModel.moveToStep(SetupStep.FirstLaunch)
            }
            else -> {
                val binding = host as WFRHomeFragment
                // The check dialog and the ADVANCED settings section open together, and only when
                // a refresh is due and pendingValue is non-empty. Otherwise the click does
                // nothing.
                if (binding.shouldRefresh && binding.pendingValue != "") {
                    binding.showActiveCheckDialog()
                    binding.homeModel.openSection(ConnectHomeFragment.SettingsSection.ADVANCED)
                }
            }
        }
    }
}
