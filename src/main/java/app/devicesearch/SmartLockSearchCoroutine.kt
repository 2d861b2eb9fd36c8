package app.devicesearch

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

/**
 * The found-lock card's launched block: connects to the chosen lock.
 */
class SmartLockSearchCoroutine(
    private val fragment: SmartLockSearchFragment,
    private val device: PelrotixDevice
) {
    suspend fun run() {
        fragment.lockHomeViewModel.connectToLock(device.serialNumber())
    }
}
