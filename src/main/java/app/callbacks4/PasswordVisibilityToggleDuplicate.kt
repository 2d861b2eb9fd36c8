/*
 * Switches a RoundedInputView between revealing and hiding its input, changing the trailing icon
 * each time.
 */
package app.callbacks4

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

class PasswordVisibilityToggleDuplicate(private val view: RoundedInputView) : () -> Unit {
    override fun invoke() {
        val method = view.inputTransformationMethod
        // Only the HideReturns singleton counts as revealed. Every other transformation method, or
        // none, is treated as hidden and flips the text to readable.
        if (method == HideReturnsTransformationMethod.getInstance()) {
            view.setIconDrawableResource(R.drawable.ic_visibilityon)
            view.inputTransformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            view.setIconDrawableResource(R.drawable.ic_visibilityoff)
            view.inputTransformationMethod = HideReturnsTransformationMethod.getInstance()
        }
    }
}
