/*
 * Writes a typed email into the edit account input state. The invalid-email error is attached when
 * Android's EMAIL_ADDRESS pattern does not match the text.
 */
package app.settings.callbacks

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.settings.EditAccountViewModel

class EditEmailReference(private val viewModel: EditAccountViewModel) : Function1<String, Unit> {
    override fun invoke(value: String) {
        val isValid = android.util.Patterns.EMAIL_ADDRESS.matcher(value).matches()
        // Retry until the state update is applied atomically
        do {
            // Only the email field is replaced. A failed compareAndSet means another writer
            // changed the state, so the copy is rebuilt from the newer value.
            val current = viewModel.inputsState.value
        } while (!viewModel.inputsState.compareAndSet(
                current,
                current.copy(
                    email = current.email.copy(
                        value = value,
                        error = if (isValid) null else InputState.InputError.ResourceInputError(R.string.email_not_valid, null),
                    ),
                ),
            ))
    }
}
