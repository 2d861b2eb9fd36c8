/*
 * Density-aware source that suspends until a drag arrives, or until slop is exceeded, reporting a
 * Boolean.
 */
package app.coroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.compose.ui.unit.Density;

public interface ScrollDragSource extends Density {
    Object awaitDrag(Continuation<? super Unit> continuation);

    Object awaitSlopExceeded(Continuation<? super Boolean> continuation);
}
