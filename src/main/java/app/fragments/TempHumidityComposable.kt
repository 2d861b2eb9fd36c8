/*
 * Builds the temperature-humidity screen as a column: a refresh-status header driven by the view
 * model's UI state, followed by the fragment's own content.
 */
package app.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import app.dropdown.showRefreshStatus

@Composable
fun TempHumidityComposable(fragment: TempHumidityFragment) {
    // Collecting the state flow recomposes this column whenever the UI state changes, so the
    // header tracks the online, loading and last-updated values.
    val uiState by fragment.tempHumidityViewModel.uiState.collectAsState()

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping refresh calls the fragment's refreshData through a method reference.
        showRefreshStatus(
            backgroundColorId = uiState.backgroundColor,
            isActive = uiState.isOnline,
            isLoading = uiState.isLoading,
            lastUpdated = uiState.lastUpdated,
            didTapRefresh = fragment::refreshData
        )
        fragment.showContent()
    }
}
