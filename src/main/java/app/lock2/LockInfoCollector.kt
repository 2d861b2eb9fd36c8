/*
 * Forwards lock device information to deviceInfoLive only when isComplete() is true; incomplete
 * records emitted by the flow are dropped.
 */
package app.lock2

import com.pelrotix.WDAL.devices.lock.models.BLELockDeviceInformation
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class LockInfoCollector(private val viewModel: LockHomeViewModel) :
    FlowCollector<BLELockDeviceInformation> {

    override suspend fun emit(model: BLELockDeviceInformation) {
        if (model.isComplete()) {
            viewModel.deviceInfoLive.postValue(model)
        }
    }
}
