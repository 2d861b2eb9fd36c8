package app.lazylist;

import java.util.Comparator;

/**
 * Same as KeyComparatorAscending with the arguments swapped, so the second item's mapped key goes
 * first.
 */
public final class KeyComparatorDescending<T> implements Comparator {
   public final i1.v_2 keyMapper;

   public KeyComparatorDescending(i1.v_2 keyMapper) {
      this.keyMapper = keyMapper;
   }

   @Override
   public final int compare(Object first, Object second) {
      Object key = ((MeasuredItem) second).key;
      i1.v_2 keyMapper = this.keyMapper;
      return x10.b_2.b(keyMapper.b(key), keyMapper.b(((MeasuredItem) first).key));
   }
}
