package app.auth

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class SetIntValueAction(private val intState: MutableState<Int>) : (TextLayoutResult) -> Unit {
	/**
	 * Keeps the height of the laid-out text.
	 */
	override fun invoke(sel: TextLayoutResult) { intState.value = sel.size.height }
}
