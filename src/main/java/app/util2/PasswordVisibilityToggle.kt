package app.util2

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

/**
 * Toggles [view] between showing and hiding the password input text on each invocation.
 *
 * On each call it inverts the transformation method between [PasswordTransformationMethod]
 * (hidden text) and [HideReturnsTransformationMethod] (visible text), and updates the
 * icon drawable to reflect the new visibility state.
 *
 * @param view The [RoundedInputView] whose transformation state is toggled.
 */
class PasswordVisibilityToggle(
    private val view: RoundedInputView
) : Function0<Unit> {
    public override fun invoke() {
        val transformationMethod = view.inputTransformationMethod
        if (transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            view.iconDrawableResource = R.drawable.ic_visibilityon
            view.inputTransformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            view.iconDrawableResource = R.drawable.ic_visibilityoff
            view.inputTransformationMethod = HideReturnsTransformationMethod.getInstance()
        }
    }
}
