/*
 * Scrollable state that takes raw deltas, reports whether a scroll is running, and runs
 * prioritised suspending scroll blocks over a DeltaTransformer.
 */
package app.coroutine;

import androidx.compose.foundation.MutatePriority;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface ScrollableState {
    float dispatchRawDelta(float delta);

    boolean isScrollInProgress();

    Object scroll(MutatePriority connectHomeTabListener,
            Function2<? super DeltaTransformer, ? super Continuation<? super Unit>, ? extends Object> block,
            Continuation<? super Unit> continuation);

    /**
     * Both direction checks default to true, so implementations that do not override them count as
     * scrollable either way.
     */
    default boolean canScrollForward() {
        return true;
    }

    default boolean canScrollBackward() {
        return true;
    }
}
