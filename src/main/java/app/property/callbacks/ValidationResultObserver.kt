package app.property.callbacks

import app.property.tasks.ValidationResult
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import app.util2.FragmentDialogs

class ValidationResultObserver(
    private val fragment: PropertyMemberFragment,
) : (ValidationResult?) -> Unit {
    override fun invoke(validationResult: ValidationResult?) {
        // Shows a toast only for a non-null result other than VALID. memberState is reset in every
        // case.
        if (validationResult != ValidationResult.VALID) {
            if (validationResult != null) FragmentDialogs.showToast(fragment, validationResult.messageId)
        }
        fragment.viewModel.memberState.value = null
    }
}
