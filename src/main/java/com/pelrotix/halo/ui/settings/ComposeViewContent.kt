package com.pelrotix.halo.ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import composeview.ComposeViewHelper
import app.settings.callbacks.AccountScreen

/**
 * Compose content for a ComposeView that renders AccountScreen with the content the helper
 * supplies for that view.
 */
class ComposeViewContent(val view: ComposeView) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to recompose when the inputs are unchanged
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AccountScreen(ComposeViewHelper.contentFor(view), composer, 8)
        }
    }
}
