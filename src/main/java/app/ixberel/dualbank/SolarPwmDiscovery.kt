package app.ixberel.dualbank

import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

/**
 * Waits for the first non-empty device list, keeps only the solar PWM devices in the model and
 * connects using the given tag.
 */
class SolarPwmDiscovery(private val model: DualBankHomeViewModel, private val tag: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = discover(scope)

    suspend fun discover(scope: CoroutineScope) {

        val collector = object: FlowCollector<List<PelrotixDevice>> {
            override suspend fun emit(value: List<PelrotixDevice>) {
                // Empty emissions are skipped, so discovery keeps waiting instead of connecting
                // with nothing.
                if (value.isEmpty()){
                    return
                }

                value.forEach {
                    Logger2.log(it.type().toString())
                }

                // A list with no solar PWM devices still ends discovery, leaving an empty list in
                // the model.
                model.discoveredDevices = value.filter { it.type() == PelrotixDeviceType.GP_SOLAR_PWM }.toMutableList()
                model.connectToIdentifier(tag)
                // Cancelling the scope ends the collection, so the connect runs only once.
                scope.cancel()
            } }

        PelrotixDeviceManager.discoveredPelrotixDevices.collect(collector)
    }
}
