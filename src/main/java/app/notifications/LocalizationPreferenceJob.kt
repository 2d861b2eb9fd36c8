package app.notifications

import com.pelrotix.halo.domain.settings.AccountSettingsViewModel

object LocalizationPreferenceJob {

    internal suspend fun run(viewModel: AccountSettingsViewModel) {
        // The result replaces currentPreference without any status check.
        viewModel.accountState.value = viewModel.customAttributesRepository.fetchAttribute("localization_preference")
    }
}
