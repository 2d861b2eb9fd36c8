/*
 * Sets the wrapped boolean state to false when invoked.
 */
package app.dropdown

import androidx.compose.runtime.MutableState

class ClearFlagAction(
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flagState.value = false
    }
}
