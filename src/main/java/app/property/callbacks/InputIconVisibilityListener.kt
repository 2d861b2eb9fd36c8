/*
 * Focus-change callback that passes the new focus state straight to the input view's
 * setIconVisible and ignores which view changed focus.
 */
package app.property.callbacks

import android.view.View
import com.pelrotix.halo.ui.views.RoundedInputView

class InputIconVisibilityListener(
    private val inputView: RoundedInputView
) : (View?, Boolean) -> Unit {
    override fun invoke(v: View?, hasFocus: Boolean) {
        inputView.setIconVisible(hasFocus)
    }
}
