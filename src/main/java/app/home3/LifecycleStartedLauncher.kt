/*
 * While the dashboard is at least STARTED, collects the selected property and writes its names
 * into the two labels. The flow collection restarts each time the lifecycle returns to STARTED.
 * When the treasury loading flag holds true, each emission also asks for fresh coordinates.
 */
package app.home3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class LifecycleStartedLauncher(private val home: DashboardFragment) {
    suspend fun run() {
        home.repeatOnLifecycle(Lifecycle.State.STARTED) {
            home.homeViewModel.selectedProperty.collect { status ->
                home.binding.propertyNameView.text = status.propertyName
                // Example: property "Oak St" with space "Unit 4" ends with "Unit 4" in the name
                // view and "Oak St" in the space view. An empty space name leaves the space view
                // blank.
                val spaceName = status.propertySpaceName
                home.binding.propertySpaceNameView.text = spaceName

                // With a space name present, the two labels swap
                if (spaceName.isNotEmpty()) {
                    home.binding.propertyNameView.text = spaceName
                    home.binding.propertySpaceNameView.text = status.propertyName
                }

                val isLoading = home.treasuryViewModel.isLoading.value
                // A null loading value, null data or false data skips the coordinates refresh.
                if (isLoading != null && isLoading.data == true) {
                    home.coordinatesViewModel.refresh()
                }
            }
        }
    }
}
