/*
 * Shows a navigate-up screen for the about fragment, remembering the up action per fragment so
 * recompositions reuse one action object.
 */
package com.pelrotix.halo.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.settings.callbacks.NavigateUpScreen

class AboutRvHaloContent(
    val aboutFragment: AboutRvHaloFragment,
) {
  @Composable
  operator fun invoke() {
    NavigateUpScreen(navigateUp = remember(aboutFragment) { NavigateUpAction(fragment = aboutFragment) })
  }
}
