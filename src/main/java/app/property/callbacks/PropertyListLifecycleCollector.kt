/*
 * Collects network availability only while the fragment is at least STARTED. repeatOnLifecycle
 * cancels the collection below that state and starts a fresh one when the fragment returns to it.
 */
package app.property.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.property.PropertyListFragment

class PropertyListLifecycleCollector(private val fragment: PropertyListFragment) {
    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PropertyListNetworkCollector(fragment).collect()
        }
    }
}
