package hubdevice

import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Shows the firmware revision that the connected hub reports (HubHomeViewModel.statusMessage) in
 * the firmware row; a null value keeps the text shown.
 */
class StatusMessageAction(private val fragment: HubDeviceFragment) : (String?) -> Unit {
    override fun invoke(firmwareRevision: String?) {
        firmwareRevision ?: return
        fragment.binding.manufacturerInfo.tvFirmwareValue.text = firmwareRevision
    }
}
