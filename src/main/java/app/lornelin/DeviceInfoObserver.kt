/*
 * Puts the device's software revision into the device-info section of the home screen.
 */
package app.lornelin

import com.pelrotix.WDAL.devices.albevo.types.AlbeVoDeviceInformation
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

class DeviceInfoObserver(private val fragment: AlbevoHomeFragment) : (AlbeVoDeviceInformation?) -> Unit {

    override fun invoke(deviceInfo: AlbeVoDeviceInformation?) {
        // A null value leaves the current text, such as the dash set on disconnect.
        deviceInfo?.let {
            fragment.binding.layoutDeviceInfo.tvSoftwareVersion.setText(it.softwareRevision)
        }
    }
}
