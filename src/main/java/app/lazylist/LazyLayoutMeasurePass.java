/*
 * Holds working state for measuring a lazy layout: an item count, key sets, a key-to-index map,
 * and lists of items, placeables, pinned and subcomposed items. Two static helpers rewrite offsets
 * stored on an item's placeables of type i1.f_2. Offsets are longs whose high and low 32 bits are
 * read as two separate ints, and each int is adjusted on its own.
 */
package app.lazylist;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class LazyLayoutMeasurePass {
   public int itemCount;
   public final LinkedHashSet keyCache = new LinkedHashSet<>();
   /**
    * Starts as the Empty map; the index comparators read this field through the pass on every
    * comparison.
    */
   public androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap keyMapper = androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap.Empty;
   public final LinkedHashSet<Object> keysInUse = new LinkedHashSet<>();
   public final ArrayList items = new ArrayList<>();
   public final ArrayList placeables = new ArrayList<>();
   public final ArrayList pinnedItems = new ArrayList<>();
   public final ArrayList subcomposeItems = new ArrayList<>();

   // Moves every animated placeable of the item along the main axis, keeping their offsets relative to the first one.
   public static void placeItemsOffsets(MeasuredItem item, int mainAxisOffset) {
      int index = 0;
      long firstOffset = item.getOffset(0);
      long targetOffset;
      // isVertical decides which argument of w3.j_2.a receives mainAxisOffset, with 0 passed in
      // the other slot.
      if (item.isVertical) {
         targetOffset = w3.j_2.a(0, mainAxisOffset, 1, firstOffset);
      } else {
         targetOffset = w3.j_2.a(mainAxisOffset, 0, 2, firstOffset);
      }
      int size = item.placeables.size();
      for (; index < size; index++) {
         Object placeable = item.getPlaceable(index);
         i1.f_2 animation;
         if (placeable instanceof i1.f_2) {
            animation = (i1.f_2) placeable;
         } else {
            animation = null;
         }
         // Placeables of any other type keep their offsets unchanged.
         if (animation != null) {
            long offset = item.getOffset(index);
            int offsetConstant = w3.j_2.c;
            // Each half is taken relative to the first placeable's half. For example, halves (10,
            // 70) against a first of (10, 40) differ by 0 and 30, and those differences are added
            // to the target's halves, so spacing between placeables is preserved.
            long relativeOffset = w3.k_2.a((int) (offset >> 32) - (int) (firstOffset >> 32),
                  (int) (offset & 0xffffffffL) - (int) (firstOffset & 0xffffffffL));
            animation.L = w3.k_2.a((int) (targetOffset >> 32) + (int) (relativeOffset >> 32),
                  (int) (targetOffset & 0xffffffffL) + (int) (relativeOffset & 0xffffffffL));
         }
      }
   }

   // Stores each placeable's own offset; a differing, already set offset ends in a throw.
   public static void restorePlacementOffsets(MeasuredItem item) {
      int size = item.placeables.size();
      for (int index = 0; index < size; index++) {
         Object placeable = item.getPlaceable(index);
         i1.f_2 animation;
         if (placeable instanceof i1.f_2) {
            animation = (i1.f_2) placeable;
         } else {
            animation = null;
         }
         if (animation != null) {
            long offset = item.getOffset(index);
            long previousOffset = animation.L;
            // The check passes when L still equals i1.f_2.M or already equals this placeable's
            // offset; only then does the assignment below run.
            if (!w3.j_2.b(previousOffset, i1.f_2.M) && !w3.j_2.b(previousOffset, offset)) {
               w3.k_2.a((int) (offset >> 32) - (int) (previousOffset >> 32),
                     (int) (offset & 0xffffffffL) - (int) (0xffffffffL & previousOffset));
               throw null;
            }
            animation.L = offset;
         }
      }
   }
}
