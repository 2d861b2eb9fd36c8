package com.pelrotix.halo.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import com.pelrotix.halo.app.compose.findNavController
import app.settings.callbacks.renderQuickLoginScreen
import kotlin.jvm.internal.Lambda

class QuickLoginContent(
    val composeView: ComposeView,
    val quickLoginFragment: QuickLoginFragment,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  @Composable
  public override operator fun invoke(composer: Composer, changed: Int) {
    // The nav controller is found from the ComposeView, and viewModel.value is read during
    // composition rather than held by this class.
    renderQuickLoginScreen(navController = findNavController(composeView), viewModel =
        quickLoginFragment.viewModel.value)
  }
}
