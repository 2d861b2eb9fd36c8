package app.devtools.fob

import com.pelrotix.WDAL.devices.albevo.types.AlbeVoDeviceInformation
import com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel
import kotlinx.coroutines.flow.FlowCollector

class AlbevoDeviceInfoCollector(private val model: AlbevoDemoViewModel) {
    suspend fun collect() {
        // albeVo is read once: with none held nothing is collected, and a later replacement
        // does not switch this collection.
        model.albeVo?.albeVoDeviceInformation?.collect(Emitter(model))
    }

    // Only complete device information is published.
    private class Emitter(private val model: AlbevoDemoViewModel) : FlowCollector<AlbeVoDeviceInformation> {
        override suspend fun emit(value: AlbeVoDeviceInformation) {
            if (value.isComplete()) {
                model.deviceInformation.postValue(value)
            }
        }
    }
}
