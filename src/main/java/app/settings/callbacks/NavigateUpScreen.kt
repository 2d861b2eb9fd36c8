/*
 * Composable that wraps the about content in a Scaffold whose top bar shows the about title and a
 * navigation icon that runs the caller's navigateUp action.
 */
package app.settings.callbacks

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable

@Composable
fun NavigateUpScreen(navigateUp: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = AboutComposables.topBarComposable,
                navigationIcon = {
                    ClickableContent(navigateUp)
                },
                backgroundColor = MaterialTheme.colors.primary
            )
        },
        content = AboutComposables.bodyComposable
    )
}
