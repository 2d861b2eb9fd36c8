/*
 * Fills the fob fragment's five device-information labels from one non-null
 * HaloFobDeviceInformation, prefixing each value with its field name. Every call rewrites all five
 * labels together, so they always show values from a single information object.
 */
package devtools

import com.pelrotix.WDAL.devices.haloFob.models.HaloFobDeviceInformation
import com.pelrotix.halo.ui.devtools.FobDemoFragment

class DeviceInfoCallback(private val fragment: FobDemoFragment) : ((HaloFobDeviceInformation) -> Unit) {

    override fun invoke(deviceInformation: HaloFobDeviceInformation) {
        with(fragment.binding) {
            modelNumber.text = "Model Number: ${deviceInformation.modelNumber}"
            serialNumber.text = "Serial Number: ${deviceInformation.serialNumber}"
            manufacturerName.text = "Manufacturer Name: ${deviceInformation.manufacturerName}"
            hardwareRevision.text = "Hardware Revision: ${deviceInformation.hardwareRevision}"
            firmwareRevision.text = "Firmware Revision: ${deviceInformation.firmwareRevision}"
        }
    }
}
