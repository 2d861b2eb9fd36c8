/*
 * Composes the motion detection screen as a column: first a refresh status bar driven by the view
 * model's UI state, then the fragment's own content. Each new uiStateFlow value recomposes the
 * bar, and the bar's refresh action calls the fragment's refreshDevice.
 */
package app.motiondetection.coroutines

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import app.dropdown.showRefreshStatus

@Composable
fun MotionDetectionContent(fragment: MotionDetectionFragment) {
    val uiState by fragment.motionDetectionViewModel.uiStateFlow.collectAsState()

    Column {
        showRefreshStatus(
            uiState.backgroundColor,
            uiState.isOnline,
            uiState.isLoading,
            uiState.lastUpdated,
            RefreshDeviceAction(fragment)
        )

        fragment.renderContent()
    }
}
