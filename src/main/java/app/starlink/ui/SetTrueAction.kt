/*
 * Zero-argument action that sets the wrapped Compose Boolean state to true each time it is
 * invoked.
 */
package app.starlink.ui

import androidx.compose.runtime.MutableState

internal class SetTrueAction(
    private val state: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        state.value = true
    }
}
