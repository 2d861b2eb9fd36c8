/*
 * Row-slot icon button whose click handler is a NavigateToHomeAction for the given controller.
 */
package app.settings.callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun RowScope.TopAppBarContent(
    navController: NavController,
) {
    IconButton(
        NavigateToHomeAction(navController),
        content = QuickLoginAboutContent.headerIconTint,
    )
}
