package app.ixberel.dualbank

import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import logging.Logger2

/**
 * Waits for the first device list that holds a solar PWM device, keeps only the solar PWM devices in the model and
 * connects using the given tag.
 */
class SolarPwmDiscovery(private val model: DualBankHomeViewModel, private val tag: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = discover(scope)

    suspend fun discover(scope: CoroutineScope) {

        val collector = object: FlowCollector<List<PelrotixDevice>> {
            override suspend fun emit(value: List<PelrotixDevice>) {
                // Lists without a solar PWM device (none yet, or only others near) are skipped, so discovery keeps waiting
                // instead of connecting with nothing.
                if (value.none { it.type() == PelrotixDeviceType.GP_SOLAR_PWM }){
                    return
                }

                value.forEach {
                    Logger2.log(it.type().toString())
                }

                model.discoveredDevices = value.filter { it.type() == PelrotixDeviceType.GP_SOLAR_PWM }.toMutableList()
                model.connectToIdentifier(tag)
                // Cancelling the scope ends the collection, so the connect runs only once.
                scope.cancel()
            } }

        // The connected devices too: a controller the app still holds connected (registered, the app left and opened again) is no longer among the discovered ones
        PelrotixDeviceManager.connectedPelrotixDevices.combine(PelrotixDeviceManager.discoveredPelrotixDevices) { connected, discovered -> connected + discovered }.collect(collector)
    }
}
