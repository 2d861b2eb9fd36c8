/*
 * Keeps the step and saved values of SnackbarHelper.runSuspended across a suspension; on resume it
 * saves the outcome and calls that function again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import app.pending.PendingValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
    val owner: SnackbarHelper,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var savedOwner: SnackbarHelper? = null
    var label: Int = 0
    var current: PendingValue? = null
    var result: Any? = null

    // Stores the resume result, flags the call as resumed and re-enters the suspending function.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit is added while the step stays in the low bits, so label 1 becomes
        // Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE
        return SnackbarHelper.runSuspended(this.owner, this, null)
    }
}
