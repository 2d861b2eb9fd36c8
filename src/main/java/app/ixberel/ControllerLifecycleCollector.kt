/*
 * Runs the controller screen's network and location collectors while the fragment is at least
 * STARTED, restarting them each time it starts again.
 */
package app.ixberel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

internal class ControllerLifecycleCollector(
    private val fragment: DualBankControllerFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; collect instead suspends inside repeatOnLifecycle and
     * supplies that block's scope.
     */
    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            NetworkStatusCollector(fragment).collect(this)
        }
    }
}
