/*
 * Collects the lock's state into LockStateCollector, passing it the receiver CoroutineScope; a
 * null lock does nothing.
 */
package app.lock2

import com.pelrotix.halo.domain.lock.LockHomeViewModel
import kotlinx.coroutines.CoroutineScope

class ObserveLockState(private val viewModel: LockHomeViewModel) {

    suspend operator fun CoroutineScope.invoke(){
        viewModel.lock?.state?.collect(LockStateCollector(viewModel, this))
    }
}
