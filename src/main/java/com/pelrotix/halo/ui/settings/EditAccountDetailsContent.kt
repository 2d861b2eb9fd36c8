/*
 * Composes the account-details editing screen with the fragment's view model value, its image
 * loader and the navigation controller found from the hosting ComposeView; it keeps no state of
 * its own.
 */
package com.pelrotix.halo.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.pelrotix.halo.app.compose.findNavController
import app.settings.callbacks.EditAccountContent

class EditAccountDetailsContent(
    val editAccountDetailsFragment: EditAccountDetailsFragment,
    val composeView: ComposeView,
) {
  @Composable
  operator fun invoke() {
    EditAccountContent(viewModel = editAccountDetailsFragment.viewModel.value, navController =
        findNavController(composeView),
        imageLoader = editAccountDetailsFragment.imageLoader)
  }
}
