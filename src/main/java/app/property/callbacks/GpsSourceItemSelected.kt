/*
 * Handles a pick from the GPS source list by publishing the chosen Registration from the view
 * model's options to its selected-source event.
 */
package app.property.callbacks

import com.pelrotix.halo.ui.property.PropertySettingsFragment

class GpsSourceItemSelected(val fragment: PropertySettingsFragment) : (String, Int) -> Unit {
    override fun invoke(label: String, index: Int) {
        fragment.propertyViewModel.let { vm ->
            if(vm.gpsSourceOptions.isNotEmpty()) {
                // Compares identifiers instead of posting the entry at that index directly. If
                // several options share that identifier, each is posted in turn and the last one
                // stays. The index must lie within gpsSourceOptions, and the label is not used.
                vm.gpsSourceOptions.forEach { registration ->
                    if (registration.identifier == vm.gpsSourceOptions[index].identifier) vm.selectedGpsSourceEvent.value = registration
                }
            }
        }
    }
}
