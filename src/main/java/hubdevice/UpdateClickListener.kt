package hubdevice

import android.view.View
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Click on the update row of the hub page (kind 0): asks the hub whether a firmware update is
 * available; the answer arrives through UpdateDeviceViewModel.isUpdating.
 */
class UpdateClickListener(private val fragment: HubDeviceFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.updateDeviceViewModel.checkForUpdateWithBleInfo()
        }
    }
}
