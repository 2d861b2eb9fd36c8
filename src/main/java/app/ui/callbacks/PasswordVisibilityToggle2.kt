/*
 * Toggles a rounded input between plain and masked text, and switches its icon to match.
 */
package app.ui.callbacks

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

internal class PasswordVisibilityToggle2(private val inputView: RoundedInputView) : () -> Unit {
    override fun invoke() {
        // Both transformation methods are shared singletons, so comparing with getInstance() tells
        // whether the text is currently shown in plain form.
        if (inputView.getInputTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            // Plain text becomes masked and the icon changes to ic_visibilityon. The else branch
            // does the reverse, including when no transformation is set yet.
            inputView.setIconDrawableResource(R.drawable.ic_visibilityon)
            inputView.setInputTransformationMethod(PasswordTransformationMethod.getInstance())
        } else {
            inputView.setIconDrawableResource(R.drawable.ic_visibilityoff)
            inputView.setInputTransformationMethod(HideReturnsTransformationMethod.getInstance())
        }
    }
}
