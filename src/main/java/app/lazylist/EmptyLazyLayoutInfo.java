/*
 * Layout info for a list with no content: a shared singleton that reports zero items and returns
 * the shared empty Kotlin list as its visible items, so callers get an empty result and never
 * null.
 */
package app.lazylist;

import java.util.List;

import kotlin.collections.EmptyList;

public final class EmptyLazyLayoutInfo implements LazyLayoutInfo {
   public static final EmptyLazyLayoutInfo instance = new EmptyLazyLayoutInfo();
   public static final EmptyList emptyItems = EmptyList.INSTANCE;

   static {
      androidx.compose.foundation.gestures.Orientation orientation = androidx.compose.foundation.gestures.Orientation.Vertical;
   }

   @Override
   public final int getItemCount() {
      return 0;
   }

   @Override
   public final List<IndexedItem> getVisibleItemsInfo() {
      return emptyItems;
   }
}
