/*
 * Implements one LazyLayoutIntervalContent interval: the lazy layout calls key, type and content
 * with an item index. The providers are also public @JvmField fields for direct access.
 */
package app.lazylist

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.runtime.Composable

/**
 * Holds per-index key, type and content functions; key and type return the stored functions
 * themselves.
 */
@OptIn(ExperimentalFoundationApi::class)
class LazyItemInfo(
   keyProvider: (Int) -> Any,
   typeProvider: (Int) -> Any?,
   @JvmField val content: @Composable LazyItemScope.(Int) -> Unit,
) : LazyLayoutIntervalContent.Interval {
   /**
    * The lazy layout uses these keys to track items, so each one must be unique and stable for its
    * index.
    */
   @JvmField val keyProvider: (Int) -> Any = keyProvider
   @JvmField val typeProvider: (Int) -> Any? = typeProvider

   override val key: (Int) -> Any
      get() = keyProvider

   override val type: (Int) -> Any?
      get() = typeProvider
}
