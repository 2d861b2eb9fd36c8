package app.lock2

import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Collects in the caller's scope. The collector cancels that scope after the first non-empty list,
 * which also ends this call and any other work in that scope.
 */
internal suspend fun CoroutineScope.loadLockDevices(viewModel: LockHomeViewModel, query: String) {
    delay(1000)
    val devicesFlow = PelrotixDeviceManager.discoveredPelrotixDevices

    /**
     * On the first non-empty device list keep the BLE locks,
     * select the lock for the query and cancel the scope
     * so the flow stops collecting
     */
    devicesFlow.collect(LockDeviceCollector(viewModel, query, this@loadLockDevices))
}
