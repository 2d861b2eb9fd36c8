package com.pelrotix.halo.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.pelrotix.halo.app.compose.findNavController
import app.settings.callbacks.renderQuickLoginScreen

class QuickLoginContent(
    val composeView: ComposeView,
    val quickLoginFragment: QuickLoginFragment,
) {
  @Composable
  operator fun invoke() {
    // The nav controller is found from the ComposeView, and the view model is read during
    // composition rather than held by this class.
    renderQuickLoginScreen(navController = findNavController(composeView), viewModel =
        quickLoginFragment.viewModel)
  }
}
