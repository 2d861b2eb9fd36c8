/*
 * Assigns a new value to a shared reference, reports it, then clears a pending flag.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class AssignAndNotifyLambda(
    val valueRef: Ref.ObjectRef<Any?>,
    val newValue: Any?,
    val onChanged: (Any?) -> Unit,
    val pending: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The reference is written before onChanged runs, so the callback sees the updated value.
        valueRef.element = newValue
        onChanged(newValue)
        pending.value = false
    }
}
