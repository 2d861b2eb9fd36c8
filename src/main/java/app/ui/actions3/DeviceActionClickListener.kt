/*
 * One click handler serves three screens, chosen by action. 0 asks the camera view model to
 * connect using the fragment's shortDeviceIdentifier, 1 navigates a TravConnectWifiFragment up
 * through its NavHostFragment controller, and other values open the firmware settings section of
 * WFRHomeFragment.
 */
package app.ui.actions3

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import androidx.navigation.fragment.NavHostFragment

// `action` selects the fragment type this listener was created for.
internal class DeviceActionClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.action) {
            0 -> {
                val deviceFragment: CameraDeviceFragment = fragment as CameraDeviceFragment
                deviceFragment.cameraViewModel.connectToThing(deviceFragment.shortDeviceIdentifier)
            }

            1 -> {
                val helper =
                    NavHostFragment.findNavController(fragment as TravConnectWifiFragment)
                helper.navigateUp()
            }

            else -> {
                val wfrHomeFragment: WFRHomeFragment = fragment as WFRHomeFragment
                // The firmware icon's visibility is the gate: the section opens only while that
                // icon is shown, and otherwise the click does nothing.
                if (wfrHomeFragment.binding.manufacturerInfo.ivFirmware.getVisibility() === View.VISIBLE) {
                    wfrHomeFragment.showActiveCheckDialog()
                    wfrHomeFragment.homeModel.openSection(ConnectHomeFragment.SettingsSection.FIRMWARE)
                    return
                }
                return
            }
        }
    }
}
