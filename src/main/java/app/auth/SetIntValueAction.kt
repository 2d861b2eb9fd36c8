package app.auth

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class SetIntValueAction(private val intState: MutableState<Int>) : (TextLayoutResult) -> Unit {
	/**
	 * Keeps the low 32 bits of c: 0x1_0000_0005 becomes 5.
	 */
	override fun invoke(sel: TextLayoutResult) { intState.value = (sel.c and 0xffffffffL).toInt() }
}
