/*
 * Passes the current value to the callback, then collapses the expanded state. The callback reads
 * the value before the dropdown closes.
 */
package app.dropdown

import androidx.compose.runtime.MutableState

class SelectAndCollapseAction(
    private val callback: (Any?) -> Unit,
    private val valueState: MutableState<Any?>,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        callback(valueState.value)
        expandedState.value = false
    }
}
