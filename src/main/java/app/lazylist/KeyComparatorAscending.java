package app.lazylist;

import java.util.Comparator;

/**
 * Passes keyMapper's results for the first and then the second item's key to x10.b_2.b; both
 * arguments must be MeasuredItem.
 */
public final class KeyComparatorAscending<T> implements Comparator {
   public final i1.v_2 keyMapper;

   public KeyComparatorAscending(i1.v_2 keyMapper) {
      this.keyMapper = keyMapper;
   }

   @Override
   public final int compare(Object first, Object second) {
      Object key = ((MeasuredItem) first).key;
      i1.v_2 keyMapper = this.keyMapper;
      return x10.b_2.b(keyMapper.b(key), keyMapper.b(((MeasuredItem) second).key));
   }
}
