/*
 * Stores the BLE locks of the first non-empty device list as deviceList, selects deviceAddress and
 * cancels scope.
 */
package app.lock2

import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class SearchAndSelectCollector(
    private val viewModel: LockHomeViewModel,
    private val deviceAddress: String,
    private val scope: CoroutineScope
) : FlowCollector<List<PelrotixDevice>> {

    override suspend fun emit(model: List<PelrotixDevice>) {
        // A non-empty list without a lock still ends the search, leaving deviceList empty, unlike
        // LockDeviceCollector.
        if (model.isEmpty()) return

        model.forEach { Timber.d(it.type().toString()) }

        val filtered = model.filter { it.type() == PelrotixDeviceType.BLE_LOCK }

        viewModel.deviceList = filtered.toMutableList()

        viewModel.selectLock(deviceAddress)
        // Cancelling the collecting scope stops further lists.
        scope.cancel()
    }
}
