/*
 * Flow collector that enables the add button for each true value and disables it for each false
 * value.
 */
package app.property.callbacks

import com.pelrotix.halo.ui.property.PropertyListFragment
import kotlinx.coroutines.flow.FlowCollector

class PropertyListEnabledCollector(private val fragment: PropertyListFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.btnAdd.isEnabled = value
    }
}
