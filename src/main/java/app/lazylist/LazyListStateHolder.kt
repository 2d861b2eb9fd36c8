package app.lazylist

import androidx.compose.foundation.lazy.LazyListState as ListScrollState
import androidx.compose.foundation.lazy.LazyListState as ScrollPositionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

object LazyListStateHolder {
   /**
    * Always starts at index 0 with offset 0; ListScrollState.Saver saves and restores it, and
    * ScrollPositionState builds the first one.
    */
   @JvmStatic
   @Composable
   fun rememberLazyListState(): ListScrollState =
      rememberSaveable(saver = ListScrollState.Saver) { ScrollPositionState(0, 0) }
}
