/*
 * Toggles a password field between hidden and visible text. The icon is changed together with the
 * transformation method.
 */
package app.ui.callbacks

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

class PasswordVisibilityToggle(private val view: RoundedInputView) : Function0<Unit> {
    override fun invoke() {
        val transformationMethod = view.inputTransformationMethod
        // Only the plain-text state leads back to masking. A password or any other transformation
        // method, null included, makes the text visible.
        if (transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            view.setIconDrawableResource(R.drawable.ic_visibilityon)
            view.inputTransformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            view.setIconDrawableResource(R.drawable.ic_visibilityoff)
            view.inputTransformationMethod = HideReturnsTransformationMethod.getInstance()
        }
    }
}
