/*
 * Adapter that ignores the source view and passes the visibility flag on to the input view's icon.
 */
package app.ui.actions4

import android.view.View
import com.pelrotix.halo.ui.views.RoundedInputView

class IconVisibilityAction constructor(private val view: RoundedInputView) : Function2<View?, Boolean, Unit> {
    override fun invoke(source: View?, visible: Boolean) { view.setIconVisible(visible) }
}
