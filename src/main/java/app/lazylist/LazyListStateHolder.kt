package app.lazylist

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

object LazyListStateHolder {
   /**
    * Always starts at index 0 with offset 0; LazyListState.Saver saves and restores it, and
    * its constructor builds the first one.
    */
   @JvmStatic
   @Composable
   fun rememberLazyListState(): LazyListState =
      rememberSaveable(saver = LazyListState.Saver) { LazyListState(0, 0) }
}
