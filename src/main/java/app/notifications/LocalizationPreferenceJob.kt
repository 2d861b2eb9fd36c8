package app.notifications

import com.pelrotix.halo.domain.settings.AccountSettingsViewModel
import kotlinx.coroutines.CoroutineScope

object LocalizationPreferenceJob {

    internal suspend fun run(viewModel: AccountSettingsViewModel) {
        // The result replaces currentPreference without any status check.
        viewModel.accountState.postValue(viewModel.customAttributesRepository.fetchAttribute("localization_preference"))
    }

    /** The job as a coroutine block for launch; the last argument is the unused continuation slot of the callers' job form. */
    operator fun invoke(viewModel: AccountSettingsViewModel, @Suppress("UNUSED_PARAMETER") continuation: Any? = null): suspend CoroutineScope.() -> Unit = { run(viewModel) }
}
