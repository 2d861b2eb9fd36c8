/*
 * Switches a rounded input between showing and hiding its text and swaps the eye icon to match.
 */
package app.ui.hub

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

class PasswordVisibilityToggle2(val view: RoundedInputView) : () -> Unit {
    override fun invoke() {
        // Only the shared HideReturns instance counts as visible. Any other method, including
        // none, takes the else branch, so from that state the first tap reveals the text.
        if (view.inputTransformationMethod == HideReturnsTransformationMethod.getInstance()) {
            view.iconDrawableResource = R.drawable.ic_visibilityon
            view.inputTransformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            view.iconDrawableResource = R.drawable.ic_visibilityoff
            view.inputTransformationMethod = HideReturnsTransformationMethod.getInstance()
        }
    }
}
