/*
 * No-argument callback that clears the text of the given rounded input view.
 */
package app.ui.actions4

import com.pelrotix.halo.ui.views.RoundedInputView

class ClearInputAction constructor(private val view: RoundedInputView) : Function0<Unit> {
    override fun invoke() {
        view.setInputValue("")
    }
}
