/*
 * Adapts a ListScrollState to the i1.j0_2 interface. It reports whether the list can scroll
 * forward, folds index and offset into one float, scrolls to an item or by a delta as suspending
 * calls, and returns a sign pair chosen by reverseLayout.
 */
package app.lazylist;

import app.coroutine.o0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LazyListScrollableAdapter implements i1.j0_2 {
   public final ListScrollState scrollState;
   public final boolean reverseLayout;

   public LazyListScrollableAdapter(ListScrollState scrollState, boolean reverseLayout) {
      this.scrollState = scrollState;
      this.reverseLayout = reverseLayout;
   }

   @Override
   public final boolean a() {
      return this.scrollState.canScrollForward();
   }

   @Override
   public final float b() {
      ListScrollState state = this.scrollState;
      // For example, an index of 3 and an offset of 250 give 3 + 250 / 100000 = 3.0025. An offset
      // of 100000 or more carries over into the integer part.
      float index = state.scrollPosition.firstOffset.b();
      // The item offset is folded into the fractional part of the index.
      return state.scrollPosition.secondOffset.b() / 100000.0F + index;
   }

   @Override
   public final Object c(int index, Continuation<? super Unit> continuation) {
      // A suspended call returns COROUTINE_SUSPENDED so the caller's coroutine waits; any other
      // result is replaced by Unit.
      Object result = ListScrollState.scrollToItem(this.scrollState, index, continuation);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   @Override
   public final Object d(float delta, Continuation<? super Unit> continuation) {
      // Same convention as scrolling to an item: a suspension is passed through, and completion
      // returns Unit.
      Object result = o0_2.b(this.scrollState, delta, continuation);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   @Override
   public final g3.b_2 e() {
      return this.reverseLayout ? new g3.b_2(-1, 1) : new g3.b_2(1, -1);
   }
}
