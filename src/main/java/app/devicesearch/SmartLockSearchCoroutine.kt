package app.devicesearch

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

/**
 * Wraps renderScreen so it can be launched from a coroutine scope.
 */
class SmartLockSearchCoroutine(
    private val fragment: SmartLockSearchFragment,
    private val device: PelrotixDevice
) {
    suspend fun run() {
        fragment.renderScreen(device)
    }
}
