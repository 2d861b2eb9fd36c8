/*
 * Chooses the toolbar action for a download, tinting both options with the toolbar's color.
 */
package app.membership

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.subscription.DownloadState

@Composable
internal fun ToolbarContent2(
    downloadState: DownloadState,
    onDownload: () -> Unit,
    color: Color
) {
    // While isDownloading is true, only the spinner is shown, so onDownload cannot be tapped again
    // until the state turns false.
    if (downloadState.isDownloading) {
        CircularProgressIndicator(
            color = color
        )
    } else {
        IconButton(
            onClick = onDownload
        ) {
            ShareIconContent(color)
        }
    }
}
