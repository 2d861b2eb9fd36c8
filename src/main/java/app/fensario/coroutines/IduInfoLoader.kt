/*
 * Streams the fensario's IDU information into iduInformationLiveData; run returns at once when
 * fensario or its flow is null, and otherwise suspends until the flow ends.
 */
package app.fensario.coroutines

import com.pelrotix.WDAL.devices.fensario.types.IDUInformation
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class IduInfoLoader(val model: FensarioHomeViewModel){
    suspend fun run(){
        val fensario = model.fensario ?: return
        val iduInfoFlow = fensario.iduInformation ?: return
        iduInfoFlow.collect(Collector(model))
    }

    class Collector(private val model: FensarioHomeViewModel): FlowCollector<IDUInformation?> {

        override suspend fun emit(value: IDUInformation?) {
            // Null values and serial numbers shorter than two characters, such as an empty one,
            // are dropped without logging.
            if (value != null && value.serialNumber.length > 1) {
                Logger2.log("IDUInformationFromIDU: $value")
                model.iduInformationLiveData.postValue(value)
            }
        }
    }
}
