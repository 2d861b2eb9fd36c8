/*
 * Hands the stored user profile to the view model's loadAvatar in one suspending step.
 */
package app.notifications

import com.pelrotix.halo.domain.settings.EditAccountViewModel

internal class EditAccountContinuation(private val viewModel: EditAccountViewModel) {
    suspend fun run() {
        viewModel.loadAvatar(viewModel.authStorage.getUserProfile())
    }
}
