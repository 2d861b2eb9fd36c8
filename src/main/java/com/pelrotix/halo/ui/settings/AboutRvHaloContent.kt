package com.pelrotix.halo.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import app.settings.callbacks.NavigateUpScreen
import kotlin.jvm.internal.Lambda

class AboutRvHaloContent(
    val aboutFragment: AboutRvHaloFragment,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  @Composable
  public override operator fun invoke(composer: Composer, changed: Int) {
    // remember keyed on the fragment builds one NavigateUpAction per fragment instance instead of
    // a new one on every recomposition.
    NavigateUpScreen(navigateUp = remember(aboutFragment) { NavigateUpAction(fragment = aboutFragment) })
  }
}
