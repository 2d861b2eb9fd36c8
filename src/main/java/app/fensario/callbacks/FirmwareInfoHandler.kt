/*
 * Fills the firmware details screen with the application and bootloader versions and the Bluetooth
 * MAC address from the device information it is given.
 */
package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.IDUInformation
import com.pelrotix.halo.ui.fensario.FensarioFirmwareDetailsFragment
import java.util.Locale

class FirmwareInfoHandler(private val fragment: FensarioFirmwareDetailsFragment) :
    (IDUInformation?) -> Unit {
        override fun invoke(iduInfo: IDUInformation?) {
            // Null or incomplete information is ignored, so the fields keep whatever they showed
            // before.
            if (iduInfo == null || !iduInfo.isComplete()) return
            with(fragment.binding) {
                applicationVersion.text = iduInfo.applicationVersion
                bootloaderVersion.text = iduInfo.bootloaderVersion
                // Locale.ROOT keeps the uppercasing the same on every device locale.
                btMacAddress.text = iduInfo.btMacAddress.uppercase(Locale.ROOT)
            }
        }
    }
