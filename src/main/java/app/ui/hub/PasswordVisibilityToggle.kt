/*
 * Flips a rounded input between shown and masked text and swaps the eye icon to match.
 */
package app.ui.hub

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

class PasswordVisibilityToggle(private val passwordView: RoundedInputView) : () -> Unit {
    override fun invoke() {
        // The check compares against the shared singleton, so only plain display counts as shown.
        // A masked, null or any other method reveals the text on this call.
        if (passwordView.inputTransformationMethod ==
                        HideReturnsTransformationMethod.getInstance()
        ) {
            passwordView.iconDrawableResource = R.drawable.ic_visibilityon
            passwordView.inputTransformationMethod =
                    PasswordTransformationMethod.getInstance()
        } else {
            passwordView.iconDrawableResource = R.drawable.ic_visibilityoff
            passwordView.inputTransformationMethod =
                    HideReturnsTransformationMethod.getInstance()
        }
    }
}
