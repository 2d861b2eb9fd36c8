package com.pelrotix.halo.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import com.pelrotix.halo.app.compose.findNavController
import com.pelrotix.halo.app.settings.callbacks.EditAccountContent
import kotlin.jvm.internal.Lambda

class EditAccountDetailsContent(
    val editAccountDetailsFragment: EditAccountDetailsFragment,
    val composeView: ComposeView,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  @Composable
  public override operator fun invoke(composer: Composer, changed: Int) {
    // Besides the view model, the fragment's image loader is handed on; the nav controller comes
    // from the held ComposeView.
    EditAccountContent(viewModel = editAccountDetailsFragment.viewModel.value, navController =
        findNavController(composeView),
        imageLoader = editAccountDetailsFragment.imageLoader)
  }
}
