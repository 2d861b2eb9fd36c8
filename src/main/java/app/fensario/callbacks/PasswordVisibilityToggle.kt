/*
 * Flips a rounded input between showing and masking its text, and sets the icon that goes with
 * each state.
 */
package app.fensario.callbacks

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

class PasswordVisibilityToggle(private val view: RoundedInputView) : () -> Unit {
    override fun invoke() {
        view.apply {
            // getInstance returns a shared instance, so the identity check works. Any other
            // method, including the password mask or none, leads to the reveal branch.
            if (inputTransformationMethod == HideReturnsTransformationMethod.getInstance()) {
                iconDrawableResource = R.drawable.ic_visibilityon
                inputTransformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                iconDrawableResource = R.drawable.ic_visibilityoff
                inputTransformationMethod = HideReturnsTransformationMethod.getInstance()
            }
        }
    }
}
