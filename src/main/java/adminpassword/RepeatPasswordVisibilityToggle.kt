/*
 * Inverts the wrapped Boolean on each call, for the confirm field's mask.
 */
package adminpassword

import androidx.compose.runtime.MutableState

class RepeatPasswordVisibilityToggle (private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = run { state.value = !state.value }
}
