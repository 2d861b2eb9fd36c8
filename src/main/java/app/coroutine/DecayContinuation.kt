/*
 * Continuation that holds the state of a suspended PointerAwaits.awaitFirst call. On resume it
 * stores the Result, sets the sign bit of label and calls awaitFirst again, passing null and
 * itself.
 */
package app.coroutine

import input.PointerScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DecayContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var owner: PointerScope? = null
    var label: Int = 0
    var result: Any? = null
    constructor() : this(null) {
        throw NullPointerException()
    }
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the continuation as resumed before re-entering the suspend function
        label = label or Integer.MIN_VALUE
        return PointerAwaits.awaitFirst(null, this)
    }
}
