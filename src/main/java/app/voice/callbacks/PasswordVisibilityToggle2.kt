/*
 * Icon action that switches a rounded input between masked and plain text and swaps its visibility
 * icon to match.
 */
package app.voice.callbacks

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

class PasswordVisibilityToggle2(private val view: RoundedInputView) : () -> Unit {
    override fun invoke() {
        with(view) {
            // Only the shared HideReturns instance counts as plain; any other method, null
            // included, is treated as masked and switched to plain.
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
