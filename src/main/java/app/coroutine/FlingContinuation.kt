/*
 * Continuation for GestureScrollHandler.handleStop whose fields keep the scroll scope, stop event,
 * handler and resume point across a suspension. invokeSuspend re-enters handleStop with null for
 * the two middle arguments and this object.
 */
package app.coroutine

import async.TaskScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlingContinuation(
    val scope: GestureScrollHandler,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var scrollState: TaskScope? = null
    var target: GestureEvent.Stop? = null
    var owner: GestureScrollHandler? = null
    var label: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the continuation as resumed before re-entering the suspend function
        label = label or Integer.MIN_VALUE
        return GestureScrollHandler.handleStop(scope, null, null, this)
    }
}
