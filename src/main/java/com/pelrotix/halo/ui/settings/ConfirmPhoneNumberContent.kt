package com.pelrotix.halo.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import com.pelrotix.halo.app.compose.findNavController
import app.settings.callbacks.ConfirmPhoneNumberScreen
import kotlin.jvm.internal.Lambda

class ConfirmPhoneNumberContent(
    val confirmPhoneFragment: ConfirmPhoneNumberFragment,
    val composeView: ComposeView,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  @Composable
  public override operator fun invoke(composer: Composer, changed: Int) {
    // The nav controller is looked up from the held ComposeView during composition rather than
    // passed in when this content is built.
    ConfirmPhoneNumberScreen(viewModel = confirmPhoneFragment.viewModel.value, navController =
        findNavController(composeView))
  }
}
