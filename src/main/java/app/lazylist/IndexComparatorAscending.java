/*
 * Orders MeasuredItem objects by the Integer that keyMapper.b returns for each key, smallest
 * first. compareValues puts null before any number. The pass is read on every call, so a keyMapper
 * replaced on the pass is picked up by later comparisons.
 */
package app.lazylist;

import java.util.Comparator;

public final class IndexComparatorAscending<T> implements Comparator {
   public final LazyLayoutMeasurePass indexMapper;

   public IndexComparatorAscending(LazyLayoutMeasurePass indexMapper) {
      this.indexMapper = indexMapper;
   }

   @Override
   public final int compare(Object first, Object second) {
      MeasuredItem firstItem = (MeasuredItem) first;
      LazyLayoutMeasurePass pass = this.indexMapper;
      Integer firstIndex = pass.keyMapper.b(firstItem.key);
      MeasuredItem secondItem = (MeasuredItem) second;
      return kotlin.comparisons.ComparisonsKt.compareValues(firstIndex, pass.keyMapper.b(secondItem.key));
   }
}
