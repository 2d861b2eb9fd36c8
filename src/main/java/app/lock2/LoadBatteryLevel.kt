/*
 * Collects the lock's batteryLevel flow into BatteryLevelCollector; nothing runs when lock or flow
 * is null.
 */
package app.lock2

import com.pelrotix.halo.domain.lock.LockHomeViewModel

class LoadBatteryLevel(private val viewModel: LockHomeViewModel) {

    suspend operator fun invoke() {
        viewModel.lock?.batteryLevel?.collect(BatteryLevelCollector(viewModel))
    }
}
