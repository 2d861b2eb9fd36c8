package app.notifications

import com.pelrotix.halo.domain.settings.AccountSettingsViewModel
import kotlinx.coroutines.CoroutineScope

object AccountSettingsCallJob {
    internal suspend fun run(viewModel: AccountSettingsViewModel) {
        // Stores the result as is, without checking its status.
        viewModel.savingState.value = viewModel.authRepository.refreshProfile()
    }

    /** The job as a coroutine block for launch; the last argument is the unused continuation slot of the callers' job form. */
    operator fun invoke(viewModel: AccountSettingsViewModel, @Suppress("UNUSED_PARAMETER") continuation: Any? = null): suspend CoroutineScope.() -> Unit = { run(viewModel) }
}
