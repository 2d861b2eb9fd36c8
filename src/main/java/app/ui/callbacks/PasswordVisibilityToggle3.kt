/*
 * Toggles a RoundedInputView between plain and masked text. If the input uses
 * HideReturnsTransformationMethod, it switches to password masking with the visibility-on icon.
 * Any other method, including none, is treated as masked and switches to plain text with the
 * visibility-off icon.
 */
package app.ui.callbacks

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

class PasswordVisibilityToggle3(
    private val view: RoundedInputView
) : () -> Unit {
    override fun invoke() {
        with(view) {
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
