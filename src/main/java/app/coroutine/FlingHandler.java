/*
 * Suspending callback that flings at a given velocity within a fling scope.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

public interface FlingHandler {
    Object fling(ScrollableNode.Dispatcher.FlingScope scope, float velocity, Continuation continuation);
}
