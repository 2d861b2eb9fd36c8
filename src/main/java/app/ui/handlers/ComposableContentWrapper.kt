package app.ui.handlers

import androidx.compose.runtime.Composable

class ComposableContentWrapper(
  private val `content`: Function0<Unit>
) {
  // Recomposes the screen with the content of its original call
  @Composable
  operator fun invoke() {
    SplashScreen(content)
  }
}
