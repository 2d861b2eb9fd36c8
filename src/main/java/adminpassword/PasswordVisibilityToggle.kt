/*
 * Click handler that inverts the wrapped Boolean state on each call.
 */
package adminpassword

import androidx.compose.runtime.MutableState

class PasswordVisibilityToggle (private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = run { state.value = !state.value }
}
