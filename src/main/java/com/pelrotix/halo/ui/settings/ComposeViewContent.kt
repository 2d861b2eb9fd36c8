package com.pelrotix.halo.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.pelrotix.halo.app.compose.findNavController
import app.settings.callbacks.AccountScreen

/**
 * Compose content for a ComposeView that renders AccountScreen with the nav controller found for
 * that view.
 */
class ComposeViewContent(val view: ComposeView) {
    @Composable
    operator fun invoke() {
        AccountScreen(findNavController(view))
    }
}
