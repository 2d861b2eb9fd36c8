package app.auth

import androidx.compose.runtime.MutableState
import i3.e0_2

class SetIntValueAction(private val intState: MutableState<Int>) : (e0_2) -> Unit {
	/**
	 * Keeps the low 32 bits of c: 0x1_0000_0005 becomes 5.
	 */
	override fun invoke(sel: e0_2) { intState.value = (sel.c and 0xffffffffL).toInt() }
}
