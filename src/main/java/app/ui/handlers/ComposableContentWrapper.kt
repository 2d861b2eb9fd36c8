package app.ui.handlers

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ComposableContentWrapper(
  private val `content`: Function0<Unit>,
  private val `flags`: Int
) : Function2<Composer, Int, Unit> {
  // Recomposes the screen with the flags of its original call
  override fun invoke(composer: Composer, changed: Int) {
    // The changed argument is ignored. Flags come only from the constructor, with the lowest bit
    // set before updateChangedFlags.
    val updatedFlags = updateChangedFlags(flags or 1)
    SplashScreen(content, composer, updatedFlags)
  }
}
