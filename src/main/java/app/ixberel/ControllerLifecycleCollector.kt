package app.ixberel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

internal class ControllerLifecycleCollector(
    private val fragment: DualBankControllerFragment
) {
    suspend fun collect() {
        // The block is cancelled when the fragment drops below STARTED and relaunched each time it
        // returns to STARTED.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            NetworkStatusCollector(fragment).collect(this)
        }
    }
}
