package app.lock2

import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class SearchAndSelectLock(private val viewModel: LockHomeViewModel, private val deviceAddress: String) {

    /**
     * Suspends until the collector cancels this scope once a non-empty device list arrives.
     */
    suspend operator fun CoroutineScope.invoke(){
        // The connected devices too: the lock linked on an earlier visit is no longer among the discovered ones
        val devices = PelrotixDeviceManager.connectedPelrotixDevices.combine(PelrotixDeviceManager.discoveredPelrotixDevices) { connected, discovered -> connected + discovered }
        devices.collect(SearchAndSelectCollector(viewModel, deviceAddress, this))
    }
}
