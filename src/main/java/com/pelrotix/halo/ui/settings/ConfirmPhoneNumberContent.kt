/*
 * Composes the phone-number confirmation screen, reading the fragment's view model value and
 * finding the navigation controller from the hosting ComposeView on each composition.
 */
package com.pelrotix.halo.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.pelrotix.halo.app.compose.findNavController
import app.settings.callbacks.ConfirmPhoneNumberScreen

class ConfirmPhoneNumberContent(
    val confirmPhoneFragment: ConfirmPhoneNumberFragment,
    val composeView: ComposeView,
) {
  @Composable
  operator fun invoke() {
    ConfirmPhoneNumberScreen(viewModel = confirmPhoneFragment.viewModel.value, navController =
        findNavController(composeView))
  }
}
