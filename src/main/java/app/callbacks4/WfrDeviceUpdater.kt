package app.callbacks4

import com.pelrotix.WDAL.devices.wfr.WFR
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

/**
 * Stores the WFR device in the view model and keeps its address on the fragment.
 */
class WfrDeviceUpdater(
    private val fragment: WFRHomeFragment
) : Function1<WFR?, Unit> {

    override fun invoke(device: WFR?) {
        val fragment = fragment

        // A null device also clears connectedDevice, while pendingValue keeps its previous
        // address.
        fragment.wifiModel.wfr = device

        device?.let {
            val address = device.address
            fragment.pendingValue = address
        }

    }
}
