/*
 * Toggles the input view between revealing and masking its text, and swaps the icon to match.
 */
package app.fensario.callbacks

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

internal class PasswordVisibilityToggleLambda(private val view: RoundedInputView) : Function0<Unit> {
    override fun invoke() {
        // Any transformation other than HideReturns, including none, counts as masked. So from any
        // other state the first toggle reveals the text.
        if (view.inputTransformationMethod == HideReturnsTransformationMethod.getInstance()) {
            view.iconDrawableResource = R.drawable.ic_visibilityon
            view.inputTransformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            view.iconDrawableResource = R.drawable.ic_visibilityoff
            view.inputTransformationMethod = HideReturnsTransformationMethod.getInstance()
        }
    }
}
