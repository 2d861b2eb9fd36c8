/*
 * Empties a RoundedInputView's text whenever it is invoked.
 */
package app.property.callbacks

import com.pelrotix.halo.ui.views.RoundedInputView

class InputClearer(val view: RoundedInputView) : () -> Unit {

    override fun invoke() {
        view.inputValue = ""
    }
}
