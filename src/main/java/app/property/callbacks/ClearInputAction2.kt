/*
 * Resets the wrapped rounded input view's value to an empty string whenever it is invoked.
 */
package app.property.callbacks

import com.pelrotix.halo.ui.views.RoundedInputView

/**
 * Clears input field.
 */
class ClearInputAction2(
    private val view: RoundedInputView
) : Function0<Unit> {

    override fun invoke() {
        view.inputValue = ""
    }
}
