/*
 * Empties the given RoundedInputView by setting its inputValue to an empty string.
 */
package app.property.callbacks

import com.pelrotix.halo.ui.views.RoundedInputView

class ClearInputAction(
    private val view: RoundedInputView,
) : () -> Unit {
    override fun invoke() {
        view.inputValue = ""
    }
}
