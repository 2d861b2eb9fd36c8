package app.coroutine

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.runtime.Composable

object ContextualStateHelper {
    // Remembers an effect built from the current context and the overscroll configuration, or the
    // no-op effect without one: the library's own overscroll effect does both.
    @JvmStatic
    @Composable
    @OptIn(ExperimentalFoundationApi::class)
    fun rememberContextual(): OverscrollEffect = ScrollableDefaults.overscrollEffect()
}
