package app.notifications

import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.settings.AccountSettingsViewModel

object AccountSettingsLoadJob {
    internal suspend fun run(viewModel: AccountSettingsViewModel) {
        viewModel.errorEvents.value = Resource.loading()
        val userId = viewModel.authRepository.authStorage.getUser().id ?: ""
        val userRemote = viewModel.authRepository.userRemote
        // Deletes the current user's account. errorEvents gets the result either way, and logout
        // is published only on success.
        val deleteCall = userRemote.userApi.deleteUser(userId)
        val responsePack = userRemote.apiCaller.execute(deleteCall, false)
        viewModel.errorEvents.value = responsePack
        if (responsePack.status == LoadState.SUCCESS)
            viewModel.authRepository.logoutNotifier.events.publish(Unit)
    }

}
