/*
 * Orders MeasuredItem objects by the Integer keyMapper.b returns for each key, largest first,
 * because the second item's value goes to compareValues before the first's. keyMapper is read from
 * the pass on each call.
 */
package app.lazylist;

import java.util.Comparator;

public final class IndexComparatorDescending<T> implements Comparator {
   public final LazyLayoutMeasurePass indexMapper;

   public IndexComparatorDescending(LazyLayoutMeasurePass indexMapper) {
      this.indexMapper = indexMapper;
   }

   @Override
   public final int compare(Object first, Object second) {
      MeasuredItem secondItem = (MeasuredItem) second;
      LazyLayoutMeasurePass pass = this.indexMapper;
      Integer secondIndex = pass.keyMapper.b(secondItem.key);
      MeasuredItem firstItem = (MeasuredItem) first;
      return kotlin.comparisons.ComparisonsKt.compareValues(secondIndex, pass.keyMapper.b(firstItem.key));
   }
}
