/*
 * Adapts a (View?, Boolean) callback: the Boolean sets the input view's icon visibility, and the
 * View is ignored.
 */
package app.property.callbacks

import android.view.View
import com.pelrotix.halo.ui.views.RoundedInputView

class IconVisibilityListener(
    private val view: RoundedInputView
) : (View?, Boolean) -> Unit {
    override fun invoke(
        p1: View?,
        p2: Boolean
    ) {
        view.setIconVisible(p2)
    }
}
