package app.devtools.fob

import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel
import app.notifications.OnceValue
import kotlinx.coroutines.flow.FlowCollector

class DiscoveredDevicesCollector2(private val model: AlbevoDemoViewModel) {
    suspend fun collect() {
        // Unlike the other collectors, this does not read model.albeVo.
        PelrotixDeviceManager.discoveredPelrotixDevices.collect(Emitter(model))
    }

    // Publishes only the discovered AlbeVo devices; empty lists are ignored.
    private class Emitter(private val model: AlbevoDemoViewModel) : FlowCollector<List<PelrotixDevice>> {
        override suspend fun emit(value: List<PelrotixDevice>) {
            // The empty check runs before filtering, so a non-empty list with no AlbeVo still
            // publishes an empty list.
            if (value.isEmpty()) return
            val smartWaves = value.filter { it.type() == PelrotixDeviceType.SMART_WAVE }
            model.devices.postValue(OnceValue(smartWaves))
        }
    }

}
