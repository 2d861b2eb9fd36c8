package app.lazylist;

import java.util.Comparator;

/**
 * Passes keyMapper's results for the first and then the second item's key to compareValues; both
 * arguments must be MeasuredItem.
 */
public final class KeyComparatorAscending<T> implements Comparator {
   public final androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap keyMapper;

   public KeyComparatorAscending(androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap keyMapper) {
      this.keyMapper = keyMapper;
   }

   @Override
   public final int compare(Object first, Object second) {
      Object key = ((MeasuredItem) first).key;
      androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap keyMapper = this.keyMapper;
      return kotlin.comparisons.ComparisonsKt.compareValues(keyMapper.getIndex(key), keyMapper.getIndex(((MeasuredItem) second).key));
   }
}
