/*
 * Forwards a visibility flag to the wrapped input view's icon. The View argument is not used and
 * may be null.
 */
package app.property.callbacks

import android.view.View
import com.pelrotix.halo.ui.views.RoundedInputView

class RoundedInputIconVisibility(val view: RoundedInputView) : ((View?, Boolean) -> Unit) {
    override fun invoke(v: View?, visible: Boolean) {
        view.setIconVisible(visible)
    }
}
