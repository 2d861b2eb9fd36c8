/*
 * Merges the connected and discovered device flows into one list stream and passes it to
 * SingleBankDeviceCollector, which cancels this scope once handled.
 */
package app.fensalia

import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

suspend fun CoroutineScope.loadSingleBankDevices(
    model: SingleBankHomeViewModel,
    tag: String,
) {
    // combine waits until both flows have emitted, then re-emits on any change; connected devices
    // come first.
    PelrotixDeviceManager.connectedPelrotixDevices.combine(PelrotixDeviceManager.discoveredPelrotixDevices) { connected, discovered -> connected + discovered }.collect(
        SingleBankDeviceCollector(model, tag, this)
    )
}
