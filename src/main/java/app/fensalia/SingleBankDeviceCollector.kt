package app.fensalia

import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

internal class SingleBankDeviceCollector(
    private val model: SingleBankHomeViewModel,
    private val tag: String,
    private val scope: CoroutineScope,
) : FlowCollector<List<PelrotixDevice>> {
    override suspend fun emit(value: List<PelrotixDevice>) {
        // Lists without a single-bank controller (none yet, or only others near) are skipped, so collection keeps waiting.
        if (value.none { it.type() == PelrotixDeviceType.GP_PWM_SB }) { return }
        for (x in value) {
            Logger2.log(x.type().toString())
        }
        // Only GP_PWM_SB devices are kept.
        val subList = value.filter { it.type() == PelrotixDeviceType.GP_PWM_SB }
        // A controller's serial is read from its advertisement just after it is heard: up to a second for it
        repeat(10) { if (subList.any { it.serialNumber().isEmpty() }) delay(100) }
        model.sbDevices = subList.toMutableList()
        model.selectDevice(tag)
        // Stop collecting once the first non-empty device list has been handled.
        scope.cancel()
    }
}
