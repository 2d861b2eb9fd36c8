/*
 * Compose content for the water-leak screen: a column holding a refresh status bar built from the
 * view model's UI state, followed by the fragment's alert settings.
 */
package app.sytavik.flows

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.tasks2.showRefreshStatus
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

class WaterLeakContent(private val fragment: SytaVikFragment) {

    @Composable
    fun Content() {
        // Collecting the flow as state recomposes the status bar whenever the UI state changes,
        // and reload taps are routed to the fragment's refreshDevice.
        val uiState by fragment.waterLeakViewModel.uiStateFlow.collectAsState()
        Column {
            showRefreshStatus(
                backgroundColor = uiState.backgroundColor,
                isOnline = uiState.isOnline,
                isLoading = uiState.isLoading,
                lastUpdated = uiState.lastUpdated,
                onReloadDevice = WaterLeakRefreshAction(fragment),
            )
            fragment.AlertSettingsContent()
        }
    }
}
