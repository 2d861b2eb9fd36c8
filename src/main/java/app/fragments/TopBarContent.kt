/*
 * Supplies a close icon button for a top app bar's actions row; tapping it navigates home.
 */
package app.fragments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * Top-app-bar action content: an icon button that navigates home.
 *
 * @param nav NavController
 */
internal class TopBarContent(
    private val nav: NavController
) {

    /**
     * As a RowScope extension, it can be called only inside a row scope, such as a bar's actions
     * slot.
     */
    @Composable
    operator fun RowScope.invoke() {
        IconButton(onClick = NavigateHomeAction(nav)) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }
    }
}
