package app.lock2

import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import app.notifications.OnceValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import util.ListUtils

class LockDeviceCollector(
    private val viewModel: LockHomeViewModel,
    private val scope: CoroutineScope
) : FlowCollector<List<PelrotixDevice>> {

    override suspend fun emit(model: List<PelrotixDevice>) {
        // Empty emissions are ignored, so searching continues until some device appears.
        if (model.isEmpty()) return
        //keep only BLE lock devices
        val filtered = model.filter { it.type() == PelrotixDeviceType.BLE_LOCK }

        viewModel.deviceList = ListUtils.toArrayList(filtered)
        viewModel.devicesLive.value = OnceValue(filtered)

        // Any non-empty list ends the search, even one with no lock devices, which leaves both
        // lists empty.
        scope.cancel()
    }
}
