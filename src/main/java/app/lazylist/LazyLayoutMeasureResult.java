/*
 * A measure result that also exposes the key-to-index map, scroll layout info and visible item
 * indices.
 */
package app.lazylist;

import java.util.List;

public interface LazyLayoutMeasureResult extends i1.s_2 {
   androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap getKeyMapper();

   ScrollOffsetState getLayoutInfo();

   List<Integer> getVisibleItemIndices();
}
