/*
 * Each call switches the input between plain and masked text. If it currently shows plain text, it
 * switches to password masking with the visibility-on icon. With any other method, including one
 * never set, it switches to plain text with the visibility-off icon.
 */
package app.callbacks4

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

/**
 * PasswordVisibilityToggle - Toggles whether the input's text is shown or masked
 */
class PasswordVisibilityToggle(
    private val view: RoundedInputView
) : Function0<Unit> {
    override fun invoke() {
        val method = if (
            view.getInputTransformationMethod() ==
            HideReturnsTransformationMethod.getInstance()
        ) {
            view.setIconDrawableResource(R.drawable.ic_visibilityon)
            PasswordTransformationMethod.getInstance()
        } else {
            view.setIconDrawableResource(R.drawable.ic_visibilityoff)
            HideReturnsTransformationMethod.getInstance()
        }
        view.setInputTransformationMethod(method)
    }
}
