/*
 * Clears the wrapped rounded input view's text each time it is invoked as a no-argument callback.
 */
package app.property.callbacks

import com.pelrotix.halo.ui.views.RoundedInputView

class ClearInputAction3(val view: RoundedInputView) : Function0<Unit> {

    override fun invoke() {
        view.inputValue = ""
    }

}
