/*
 * Collects the fragment job's networkAvailableFlow and sends each value to the collector that
 * enables the add button.
 */
package app.property.callbacks

import com.pelrotix.halo.ui.property.PropertyListFragment

class PropertyListNetworkCollector(private val fragment: PropertyListFragment) {
    suspend fun collect() {
        fragment.job.networkAvailableFlow.collect(PropertyListEnabledCollector(fragment))
    }
}
