package app.lock2

import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

/**
 * Collects in the caller's scope. The collector cancels that scope after the first non-empty list,
 * which also ends this call and any other work in that scope.
 */
internal suspend fun CoroutineScope.loadLockDevices(viewModel: LockHomeViewModel, query: String) {
    delay(1000)
    val devicesFlow = PelrotixDeviceManager.getDiscoveredPelrotixDevices()

    /**
     * On the first non-empty device list keep the BLE locks,
     * select the lock for the query and cancel the scope
     * so the flow stops collecting
     */
    devicesFlow.collect(LockDeviceCollector(viewModel, query, this@loadLockDevices))
}

internal class LockDeviceCollector(
    val viewModel: LockHomeViewModel,
    val query: String,
    val scope: CoroutineScope,
) :
    FlowCollector<List<PelrotixDevice>> {

    override suspend fun emit(value: List<PelrotixDevice>) {
        // Empty emissions are ignored, so the view model and the scope stay untouched until some
        // device is seen.
        if (value.isEmpty())
            return

        for (w in value) {
            Logger2.debug(w.type().toString())
        }

        val devices = value
            .filter { it.type() == PelrotixDeviceType.BLE_LOCK }
            .toMutableList()

        // Only BLE locks are kept. If the first non-empty list has none, this is an empty list and
        // selectLock still runs.
        viewModel.deviceList = devices

        viewModel.selectLock(query)

        scope.cancel(null)
    }
}
