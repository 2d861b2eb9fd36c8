/*
 * Row-scoped top app bar content that shows a white icon button. Pressing it runs
 * NavigateHomeAction, which moves from quick login to home.
 */
package app.settings.callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun RowScope.TopAppBarContent2(
    navigator: NavController
) {
    IconButton(
        content = AccountComposables2.whiteIconContent,
        onClick = NavigateHomeAction(navigator)
    )
}
