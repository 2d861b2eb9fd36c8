package app.property.callbacks

import app.property.tasks.ValidationResult
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import app.util2.FragmentDialogs

class ValidationResultObserver(
    private val fragment: PropertyMemberFragment,
) : (ValidationResult?) -> Unit {
    override fun invoke(validationResult: ValidationResult?) {
        // Shows a toast only for a non-null result other than VALID. A result is reset to null once
        // seen; resetting the null again would dispatch it to this observer without end.
        if (validationResult != ValidationResult.VALID) {
            if (validationResult != null) FragmentDialogs.showToast(fragment, validationResult.messageId)
        }
        if (validationResult != null) fragment.viewModel.memberState.value = null
    }
}
