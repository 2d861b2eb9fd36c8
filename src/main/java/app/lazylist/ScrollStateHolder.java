/*
 * Keeps a scroll index and offset in two snapshot-backed int states, plus an i1.b0_2 created from
 * the starting index. setScrollPosition updates all three together.
 */
package app.lazylist;

import androidx.compose.runtime.MutableIntState;
public final class ScrollStateHolder {
   public boolean hasPendingUpdate;
   public Object pendingValue;
   public final MutableIntState firstOffset;
   public final MutableIntState secondOffset;
   public final i1.b0_2 scrollAnimation;

   public ScrollStateHolder(int index, int offset) {
      this.firstOffset = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(index);
      this.secondOffset = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(offset);
      this.scrollAnimation = new i1.b0_2(index, 30, 100);
   }

   public final void setScrollPosition(int index, int offset) {
      // A negative index throws IllegalArgumentException before anything is written, so a rejected
      // call changes none of the states. For example, -1 fails with "Index should be non-negative
      // (-1)".
      if (!(index >= 0.0F)) {
         String message = "Index should be non-negative (" + index + ")";
         throw new IllegalArgumentException(message.toString());
      }
      this.firstOffset.h(index);
      this.scrollAnimation.f(index);
      this.secondOffset.h(offset);
   }
}
