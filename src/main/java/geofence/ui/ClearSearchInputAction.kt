/*
 * Empties the selected-geofence search field by setting its input value to an empty string.
 */
package geofence.ui

import com.pelrotix.halo.databinding.SelectedGeofenceBinding

internal class ClearSearchInputAction(private val binding: SelectedGeofenceBinding) : () -> Unit {
    override fun invoke() {
        binding.searchInput.inputValue = ""
    }
}
