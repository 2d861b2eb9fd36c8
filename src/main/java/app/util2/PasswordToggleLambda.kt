package app.util2

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView

/**
 * Lambda [Function0] that toggles password visibility in a [RoundedInputView].
 *
 * Each invocation inspects the current [RoundedInputView.getInputTransformationMethod]:
 * - If the password is currently visible, switches to hidden and shows `ic_visibilityon`.
 * - Otherwise, switches to visible and shows `ic_visibilityoff`.
 */
class PasswordToggleLambda(
    private val view: RoundedInputView
) : Function0<Unit> {
    public override fun invoke() {
        val view = view
        if (view.inputTransformationMethod == HideReturnsTransformationMethod.getInstance()) {
            view.iconDrawableResource = R.drawable.ic_visibilityon
            view.inputTransformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            view.iconDrawableResource = R.drawable.ic_visibilityoff
            view.inputTransformationMethod = HideReturnsTransformationMethod.getInstance()
        }
    }
}
