/*
 * Reports how many items a lazy layout holds and which of them are visible.
 */
package app.lazylist;

import java.util.List;

public interface LazyLayoutInfo {
   int getItemCount();

   List<IndexedItem> getVisibleItemsInfo();
}
