/*
 * Returns a saveable ListScrollState for composition. The state is built through
 * ListScrollState.Saver from a remembered ScrollPositionState factory that starts at index 0 and
 * offset 0.
 */
package app.lazylist;

import kotlin.jvm.functions.Function0;

public final class LazyListStateHolder {
   public static final ListScrollState rememberLazyListState(v1.l_2 composer) {
      composer.u(1470655220);
      v1.h0_2.b composerMarker = v1.h0_2.a_5;
      Object[] inputs = new Object[0];
      e2.p_2 saver = ListScrollState.Saver;
      Integer initialIndex = 0;
      Integer initialOffset = 0;
      composer.u(511388516);
      boolean changed = composer.G(initialIndex) | composer.G(initialOffset);
      Object remembered = composer.v();
      // Recreate the factory when the inputs changed or nothing is remembered yet.
      if (changed || remembered == v1.l_2.a_2.a) {
         // Built with 0 and 0, the same values as initialIndex and initialOffset.
         remembered = new ScrollPositionState(0, 0);
         composer.o(remembered);
      }
      composer.F();
      ListScrollState state = (ListScrollState) e2.e_2.a(inputs, saver, (Function0) remembered, composer, 4);
      composer.F();
      return state;
   }
}
