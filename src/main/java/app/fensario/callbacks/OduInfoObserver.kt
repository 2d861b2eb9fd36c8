/*
 * This observer writes the ODU application version as major.minor.build and the bootloader version
 * as major.minor into the fragment's binding. A null value leaves both texts unchanged.
 */
package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.ODUInformation
import com.pelrotix.halo.ui.fensario.FensarioFirmwareDetailsFragment

class OduInfoObserver(private val f: FensarioFirmwareDetailsFragment) : Function1<ODUInformation?, Unit> {
    override fun invoke(info: ODUInformation?) {
        if (info != null) {
            val binding = f.binding
            // For example, major 2, minor 5 and build 31 give "2.5.31".
            binding.tvApplicationVersion.text = "${info.applicationVersionMajor}.${info.applicationVersionMinor}.${info.applicationBuildNumber}"
            binding.tvBootloaderVersion.text = "${info.bootloaderVersionMajor}.${info.bootloaderVersionMinor}"
        }
    }
}
