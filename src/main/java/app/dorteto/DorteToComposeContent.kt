/*
 * Composable screen body: collecting the view model's UI state makes any change recompose, and a
 * refresh status bar built from that state sits above the fragment's alert settings.
 */
package app.dorteto

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import status.showRefreshStatus

class DorteToComposeContent(private val fragment: DorteToFragment) {
    @Composable
    operator fun invoke() {
        val uiData = fragment.dorteToViewModel.uiState.collectAsState()

        Column {
            // Its refresh action calls fragment.refreshDevice().
            showRefreshStatus(
                uiData.value.backgroundColor,
                uiData.value.isOnline,
                uiData.value.lastUpdated,
                uiData.value.isLoading,
                DorteToRefreshFunction(fragment)
            )

            fragment.AlertSettingsContent()
        }
    }
}
