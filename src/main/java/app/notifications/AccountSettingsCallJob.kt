package app.notifications

import com.pelrotix.halo.domain.settings.AccountSettingsViewModel

object AccountSettingsCallJob {
    internal suspend fun run(viewModel: AccountSettingsViewModel) {
        // Stores the result as is, without checking its status.
        viewModel.savingState.value = viewModel.authRepository.refreshProfile()
    }
}
