/*
 * Writes a typed first name into the edit account input state and flags blank names. Afterwards,
 * if the avatar state is Ready but no avatar source has been set, it asks the view model to use
 * the fallback avatar. The input update always finishes before the avatar check runs.
 */
package app.settings.callbacks

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.property.AvatarSource
import com.pelrotix.halo.domain.settings.EditAccountViewModel

class EditFirstNameReference(private val viewModel: EditAccountViewModel) : Function1<String, Unit> {

    override fun invoke(firstName: String) {
        // Blank covers empty and whitespace-only text. For example, " " yields the empty-name
        // error, while "Ann" sets the error to null.
        val validationError =
            if (firstName.isBlank()) InputState.InputError.ResourceInputError(R.string.edit_empty_name, null) else null
        // Retry until the state update is applied atomically
        do {
            // Only the firstName field changes in the copy. Other inputs are carried over from
            // whichever snapshot wins the compareAndSet.
            val current = viewModel.inputsState.value
        } while (!viewModel.inputsState.compareAndSet(
                current,
                current.copy(
                    firstName = current.firstName.copy(
                        value = firstName,
                        error = validationError,
                    ),
                ),
            ))

        // Refresh the avatar while none has been set
        val state = viewModel.avatarFlow.value
        // Only a Ready state whose source is NotSetAvatarSource triggers the fallback. Any other
        // state or source is left as it is.
        if (state is EditAccountViewModel.AvatarState.Ready
            && state.avatar is AvatarSource.NotSetAvatarSource) {
            viewModel.useFallbackAvatar()
        }
    }
}
