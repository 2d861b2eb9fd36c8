/*
 * Continuation for GestureScrollHandler.handleStart that holds its scroll scope, start event,
 * handler and a MotionTracker across a suspension.
 */
package app.coroutine

import async.TaskScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import motion.MotionTracker

class ScrollContinuation(
    val scope: GestureScrollHandler,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var scrollState: TaskScope? = null
    var target: GestureEvent.Start? = null
    var owner: GestureScrollHandler? = null
    var label: Int = 0
    var value: Any? = null
    var result: MotionTracker? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Unlike the other continuations, the resumed Result goes into value, because the result
        // field is typed MotionTracker.
        value = result
        // Flag the continuation as resumed before re-entering the suspend function
        label = label or Integer.MIN_VALUE
        return GestureScrollHandler.handleStart(scope, null, null, this)
    }
}
