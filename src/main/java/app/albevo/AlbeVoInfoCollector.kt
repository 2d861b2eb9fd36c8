package app.albevo

import com.pelrotix.WDAL.devices.albevo.types.AlbeVoDeviceInformation
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class AlbeVoInfoCollector constructor(private val viewModel: AlbevoHomeViewModel) {
    private inner class InformationCollector : FlowCollector<AlbeVoDeviceInformation> {
        override suspend fun emit(value: AlbeVoDeviceInformation) {
            // Incomplete information is dropped, so observers only ever receive complete values.
            if (value.isComplete()) {
                viewModel.deviceInformationLiveData.postValue(value)
            }
        }
    }

    suspend fun run () {
        // Returns at once when albeVo or its flow is null. Otherwise it suspends for as long as
        // the flow emits.
        viewModel.albeVo?.albeVoDeviceInformation?.collect(InformationCollector())
    }
}
