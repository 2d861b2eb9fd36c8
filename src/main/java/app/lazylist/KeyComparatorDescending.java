/*
 * Orders MeasuredItem objects by the index that LazyLayoutKeyIndexMap.getIndex gives their keys,
 * largest first, because the second item's index is passed to compareValues before the first's. An
 * argument that is not a MeasuredItem fails its cast.
 */
package app.lazylist;

import java.util.Comparator;

public final class KeyComparatorDescending<T> implements Comparator {
   public final androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap keyMapper;

   public KeyComparatorDescending(androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap keyMapper) {
      this.keyMapper = keyMapper;
   }

   @Override
   public final int compare(Object first, Object second) {
      Object key = ((MeasuredItem) second).key;
      androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap keyMapper = this.keyMapper;
      return kotlin.comparisons.ComparisonsKt.compareValues(keyMapper.getIndex(key), keyMapper.getIndex(((MeasuredItem) first).key));
   }
}
