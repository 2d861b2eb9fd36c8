/*
 * Mirrors a boolean onto the input view's icon through setIconVisible; the View argument is never
 * read.
 */
package app.property.callbacks

import android.view.View
import com.pelrotix.halo.ui.views.RoundedInputView

class IconVisibilityAction(
    private val view: RoundedInputView,
) : (View, Boolean) -> Unit {
    override fun invoke(
        unused: View,
        visible: Boolean,
    ) {
        view.setIconVisible(visible)
    }
}
