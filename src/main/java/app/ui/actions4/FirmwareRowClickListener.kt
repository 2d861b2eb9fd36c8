/*
 * Click listener that navigates from the hub device screen to the hub details screen. The tap is
 * ignored while the firmware icon is invisible or gone.
 */
package app.ui.actions4

import android.view.View
import app.ui.binding.DeviceDetailsBinding4
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

class FirmwareRowClickListener constructor(
        private val binding: DeviceDetailsBinding4,
        private val fragment: HubDeviceFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (binding.manufacturerInfo.ivFirmware.visibility == View.VISIBLE) {
            fragment.navController.navigate(R.id.action_hubDeviceFragment_to_hubDetailsFragment, null, null)
        }
    }
}
