/*
 * Renders SignUpContent with every callback a no-op and both boolean flags false.
 */
package app.auth

import androidx.compose.runtime.Composable

object AuthScreenContent {
    @Composable
    operator fun invoke() {
        SignUpContent(NoOpAction, NoOpCallback, EmptyCallback, IgnoredCallback, SilentCallback, DoNothingAction, false, false)
    }
}
