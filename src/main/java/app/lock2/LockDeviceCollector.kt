package app.lock2

import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import app.notifications.OnceValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

/**
 * Keeps the BLE locks of the first non-empty device list, then cancels [scope]. With a [query],
 * the lock it names is selected; without one, the locks are posted to devicesLive.
 */
class LockDeviceCollector(
    private val viewModel: LockHomeViewModel,
    private val query: String?,
    private val scope: CoroutineScope
) : FlowCollector<List<PelrotixDevice>> {

    constructor(viewModel: LockHomeViewModel, scope: CoroutineScope) : this(viewModel, null, scope)

    override suspend fun emit(model: List<PelrotixDevice>) {
        // Lists without a lock are ignored, so searching continues until a lock appears.
        if (model.none { it.type() == PelrotixDeviceType.BLE_LOCK }) return
        for (w in model) {
            Logger2.debug(w.type().toString())
        }
        //keep only BLE lock devices
        val filtered = model.filter { it.type() == PelrotixDeviceType.BLE_LOCK }

        viewModel.deviceList = filtered.toMutableList()
        if (query != null) {
            viewModel.selectLock(query)
        } else {
            viewModel.devicesLive.postValue(OnceValue(filtered.toMutableList()))
        }

        // The first list with a lock ends the search.
        scope.cancel()
    }
}
