/*
 * Writes a typed call sign into the edit account view model's input state. Blank text is marked
 * with the empty-call-sign error.
 */
package app.settings.callbacks

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.settings.EditAccountViewModel

class EditCallSignReference(private val viewModel: EditAccountViewModel) : Function1<String, Unit> {
    override fun invoke(value: String) {
        // Computed once, outside the loop, because it depends only on the input. For example, "  "
        // is blank and gets the error, while "K7" clears it to null.
        val isValid = !value.isBlank()
        // Retry until the state update is applied atomically
        do {
            // Each retry rebuilds the copy from a fresh snapshot, so concurrent changes to other
            // fields are kept.
            val current = viewModel.inputsState.value
        } while (!viewModel.inputsState.compareAndSet(
                current,
                current.copy(
                    callSign = current.callSign.copy(
                        value = value,
                        error = if (isValid) null else InputState.InputError.ResourceInputError(R.string.edit_empty_callsign, null),
                    ),
                ),
            ))
    }
}
