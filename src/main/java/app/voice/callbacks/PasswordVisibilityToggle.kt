/*
 * Flips a rounded input between showing and masking its text, swapping the trailing icon to match,
 * each time it is invoked.
 */
package app.voice.callbacks

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

class PasswordVisibilityToggle(private val view: RoundedInputView) : () -> Unit {
    override fun invoke() {
        // Plain text is detected by identity with the shared HideReturnsTransformationMethod
        // instance; any other method, including none, counts as masked, so that case reveals the
        // text.
        if (view.getInputTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            view.setIconDrawableResource(R.drawable.ic_visibilityon);
            view.setInputTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            view.setIconDrawableResource(R.drawable.ic_visibilityoff);
            view.setInputTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
