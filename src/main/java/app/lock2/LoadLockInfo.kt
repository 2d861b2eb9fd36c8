/*
 * Collects lockDeviceInformation into LockInfoCollector, suspending while it runs; a null lock
 * skips it.
 */
package app.lock2

import com.pelrotix.halo.domain.lock.LockHomeViewModel

class LoadLockInfo(private val viewModel: LockHomeViewModel) {

    suspend operator fun invoke(){
        viewModel.lock?.lockDeviceInformation?.collect(LockInfoCollector(viewModel))
    }
}
