/*
 * Deletes the signed-in user's account: it publishes loading, runs the delete call through the
 * request executor, publishes the outcome, and on success signals logout.
 */
package app.notifications

import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.settings.AccountSettingsViewModel
import kotlinx.coroutines.CoroutineScope

object AccountSettingsLoadJob {
    internal suspend fun run(viewModel: AccountSettingsViewModel) {
        viewModel.errorEvents.value = Resource.loading()
        // A profile without an id falls back to an empty string, which still goes into the user_id
        // path.
        val userId = viewModel.authRepository.authStorage.getUserProfile().id ?: ""
        val userRemote = viewModel.authRepository.avatarRepository
        val deleteCall = userRemote.usersService.deleteUser(userId)
        val responsePack = userRemote.requestExecutor.executeSafely(deleteCall, false)
        viewModel.errorEvents.value = responsePack
        if (responsePack.status == LoadState.SUCCESS)
            // send may suspend until the logout channel can take the signal.
            viewModel.authRepository.logoutEventHandler.channel.send(Unit)
    }

    /** The job as a coroutine block for launch. */
    operator fun invoke(viewModel: AccountSettingsViewModel): suspend CoroutineScope.() -> Unit = { run(viewModel) }
}
