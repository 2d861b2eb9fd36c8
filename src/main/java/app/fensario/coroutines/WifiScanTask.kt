/*
 * Collects the fensario's Wi-Fi scan flow and turns each emitted list into setup results: records
 * are filtered and duplicates by SSID are removed, then the setup step and scan results are set
 * together on the model's dispatcher and scanRecords is stored. run returns at once if fensario or
 * the flow is null, and otherwise suspends while the flow emits.
 */
package app.fensario.coroutines

import kotlinx.coroutines.CoroutineScope

import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.domain.fensario.FensarioWifiViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import symeza.SetupStep
import logging.Logger2

class WifiScanTask (val model: FensarioWifiViewModel, @Suppress("UNUSED_PARAMETER") completion: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()


    suspend fun run(){
        val fensario = model.fensario ?: return
        val wifiFlow = fensario.wifiScanRecords ?: return

        wifiFlow.collect(Collector(model))
    }


    class Collector (private val model: FensarioWifiViewModel) : FlowCollector<List<WifiScanRecord>> {

        override suspend fun emit(value: List<WifiScanRecord>) {
            Logger2.log("WiFiScanRecordsFromIDU: $value")

            val filteredList = mutableListOf<WifiScanRecord>()

            // Keeps records whose SSID has at least two characters and whose security is not Open.
            for(record in value){
                if(record.ssid.length > 1){
                    if(record.security != APSecurityType.Open && record.ssid.isNotEmpty()){
                        filteredList.add(record)
                    }
                }
            }

            val ssids = ArrayList<String>()
            val distinctList = ArrayList<WifiScanRecord>()

            // Only the first record for each SSID survives, in order, so [Home#1, Cafe, Home#2]
            // gives [Home#1, Cafe].
            for(value in filteredList){
                val ssid = value.ssid
                if(!ssids.contains(ssid)){
                    ssids.add(ssid)
                    distinctList.add(value)
                }

            }

            // On the main thread and in this order: posted apart, two scans' collectors could deliver the results
            // before the step, and the screen drops results while the step is still FirstLaunch.
            withContext(model.dispatchers.strings) {
                model.state.value = SetupStep.WifiReceived
                model.scanResults.value = distinctList
            }
            // This is written after the withContext block returns, back on the collector's own
            // context.
            model.scanRecords = distinctList

        }
    }

}
