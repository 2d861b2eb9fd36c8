/*
 * A toggle callback that passes the new quick-login setting to the view model and may raise a
 * shared Compose flag.
 */
package app.settings.callbacks

import androidx.compose.runtime.MutableState
import com.pelrotix.halo.domain.settings.QuickLoginViewModel

class OnQuickLoginToggled(
    val enabledState: MutableState<Boolean>,
    val viewModel: QuickLoginViewModel
) : (Boolean) -> Unit {
    override operator fun invoke(enabled: Boolean) {
        viewModel.setQuickLoginEnabled(enabled)
        // The setting is saved first. Turning the toggle on while no credentials are stored sets
        // the flag to true. Turning it off, or having credentials, leaves the flag unchanged.
        if (enabled && viewModel.authRepository.getStoredCredentials() == null) enabledState.value = true
    }
}
