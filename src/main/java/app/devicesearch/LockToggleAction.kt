/*
 * Click action on the lock search screen. When enabled is true it stops searching, moves to step
 * 2, resets retryCount and reports the found device; otherwise it launches SearchLockDevices on
 * the lock home view model's background dispatcher.
 */
package app.devicesearch

import androidx.lifecycle.viewModelScope
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment
import kotlinx.coroutines.launch
import app.lock2.SearchLockDevices
import androidx.compose.runtime.State

internal class LockToggleAction(
    private val enabled: State<Boolean>,
    private val fragment: SmartLockSearchFragment
) : Function0<Unit> {
    override fun invoke() {
        if (enabled.value) {
            fragment.searchViewModel.isSearching.value = false
            fragment.searchViewModel.updateStep(2)
            fragment.retryCount = 0
            SmartLockSearchFragment.onDeviceDetected(
                fragment, fragment.searchViewModel.foundDevice.value as PelrotixDevice?
            )
        } else {
            val viewModel = fragment.lockHomeViewModel
            viewModel.viewModelScope.launch(viewModel.dispatchers.background(), block = { with(SearchLockDevices(viewModel)) { invoke() } })
        }
    }
}
