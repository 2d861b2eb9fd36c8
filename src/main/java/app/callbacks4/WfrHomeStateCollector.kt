/*
 * Collects spaces state only while the home fragment is started, cancelling on stop and restarting
 * on each new start.
 */
package app.callbacks4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

class WfrHomeStateCollector(private val testTarget: WFRHomeFragment) {
    suspend fun collect() {
        val _flow = WfrHomeFlowCollector(testTarget)
        testTarget.repeatOnLifecycle(Lifecycle.State.STARTED) {
            _flow.collect()
        }
    }
}
