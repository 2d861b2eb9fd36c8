/*
 * Restricted suspend lambda that waits on a PointerScope for the first pointer sample stamped at
 * least 40 ms after the owner sample's uptime. invoke builds a fresh copy through create, which
 * stores the scope in the velocity field, and runs it from label 0. invokeSuspend is a two-state
 * machine: state 0 computes the deadline, and state 1 resumes with a sample from
 * PointerAwaits.awaitNext. The loop saves the scope and deadline into fields before every await.
 */
package app.coroutine

import input.PointerSample
import input.PointerScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

class FlingSuspendLambda(
    val owner: PointerSample,
    completion: Continuation<Any?>?,
) : RestrictedSuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    var startTime: Long = 0
    var label: Int = 0
    var velocity: Any? = null
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = FlingSuspendLambda(owner, completion as Continuation<Any?>?)
        lambda.velocity = value
        return lambda as Continuation<Unit>
    }
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as PointerScope, completion as Continuation<*>) as FlingSuspendLambda).invokeSuspend(Result.success(Unit))
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        var startTime: Long
        var scope: PointerScope
        var step: PointerSample
        when (label) {
            0 -> {
                result.getOrThrow()
                scope = velocity as PointerScope
                scope.viewConfiguration.timeoutMillis()
                // Example: an owner uptime of 1000 gives a deadline of 1040.
                startTime = owner.uptimeMillis + 40
            }
            1 -> {
                startTime = this.startTime
                scope = velocity as PointerScope
                step = result.getOrThrow() as PointerSample
                // A sample at 1040 or later ends the wait at once, while earlier ones fall into
                // the loop to await again.
                if (step.uptimeMillis >= startTime) return step
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Keep awaiting pointer changes until one arrives 40 ms after the owner's uptime
        while (true) {
            velocity = scope
            this.startTime = startTime
            label = 1
            val next = PointerAwaits.awaitNext(scope, null, this, 3)
            if (next == suspended) return suspended
            step = next as PointerSample
            if (step.uptimeMillis < startTime) continue
            return step
        }
    }
}
