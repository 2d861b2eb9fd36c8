/*
 * Collects discovered devices into LockDeviceCollector without a query, so its locks go to
 * devicesLive. It cancels the receiver scope once a list contains a BLE lock.
 */
package app.lock2

import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope

class SearchLockDevices(private val viewModel: LockHomeViewModel) {

    suspend operator fun CoroutineScope.invoke() {
        Timber.d("Searching for lock devices")
        val devices = PelrotixDeviceManager.discoveredPelrotixDevices
        devices.collect(LockDeviceCollector(viewModel, this))
    }
}
