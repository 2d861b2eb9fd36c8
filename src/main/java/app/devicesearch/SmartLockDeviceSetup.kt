/*
 * Sets up the chosen smart lock. It derives a trimmed serial and stores it on the fragment, starts
 * registration on the IO dispatcher in viewModelScope, marks the device as selected and shows step
 * 2. It then launches a connection through SmartLockSearchCoroutine in the given scope.
 * Registration and connection run as separate coroutines, so neither waits for the other.
 */
package app.devicesearch

import androidx.lifecycle.viewModelScope
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.domain.searchfordevice.SmartLockSearchViewModel
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SmartLockDeviceSetup(
    private val fragment: SmartLockSearchFragment,
    private val device: PelrotixDevice,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        val rawSerialNumber = device.serialNumber()
        val colonIndex = rawSerialNumber.indexOf(" ")

        // Keep only the part after the first space
        val serialNumber = if (colonIndex != -1) {
            // For example, "SN 12345" becomes "12345", and a trailing space gives an empty string.
            rawSerialNumber.substring(colonIndex + 1)
        } else {
            rawSerialNumber
        }
        fragment.serialNumber = serialNumber

        val productType = "053"
        val registerModel: SmartLockSearchViewModel = fragment.searchViewModel
        val identifier = fragment.serialNumber
        registerModel.viewModelScope.launch(registerModel.dispatcherProvider.io()) {
            registerModel.registerSmartLock(identifier, productType)
        }

        val selectionModel: SmartLockSearchViewModel = fragment.searchViewModel
        selectionModel.selectedDevice.value = device
        selectionModel.showStep(2)

        // The connection uses the untrimmed device.serialNumber(), not the stored serialNumber.
        scope.launch {
            SmartLockSearchCoroutine(fragment, device).run()
        }
    }
}
