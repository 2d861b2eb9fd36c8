/*
 * A no-argument callback that sets the given Compose boolean state to true.
 */
package app.auth

import androidx.compose.runtime.MutableState

class SetTrueAction(private val state: MutableState<Boolean>) : () -> Unit { override fun invoke() {
	state.value = true
} }
