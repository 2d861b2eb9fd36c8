package app.lock2

import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import kotlinx.coroutines.CoroutineScope

class SearchAndSelectLock(private val viewModel: LockHomeViewModel, private val deviceAddress: String) {

    /**
     * Suspends until the collector cancels this scope once a non-empty device list arrives.
     */
    suspend operator fun CoroutineScope.invoke(){
        val devices = PelrotixDeviceManager.discoveredPelrotixDevices
        devices.collect(SearchAndSelectCollector(viewModel, deviceAddress, this))
    }
}
