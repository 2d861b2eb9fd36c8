package app.ui.hub

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment

/**
 * Selector 0 expects HubDeviceWifiFragment. Every other value expects FensarioAdvSettingsFragment
 * and dismisses its stow dialog if one exists.
 */
class DeviceWifiDialogClickListener(val host: Fragment, val selector: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (selector) {
            0 -> (host as HubDeviceWifiFragment).navigationController.navigate(
                R.id.action_ConnectWifiFragment_to_hubWithWifiFragment, null, null)
            else -> (host as FensarioAdvSettingsFragment).stowDialog?.dismiss()
        }

    }
}
