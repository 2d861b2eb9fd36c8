/*
 * Starts the handler imported from ErrorCodeHandler, under the name SettingsChangedHandler, on the
 * settings view model's IO dispatcher for each non-null value.
 */
package app.fensario.callbacks

import androidx.lifecycle.viewModelScope
import app.fensario.coroutines.ErrorCodeHandler as SettingsChangedHandler
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import kotlinx.coroutines.launch

class SettingsValueHandler(
    private val advSettingsFragment: FensarioAdvSettingsFragment,
) : (Int?) -> Unit {

    override fun invoke(value: Int?) {
        if (value != null) {

            val settingsViewModel = advSettingsFragment.settingsViewModel

            // Launching in viewModelScope ties the work to the view model's lifetime rather than
            // the fragment's.
            settingsViewModel.viewModelScope.launch(
                settingsViewModel.dispatchers.io(),
                block = SettingsChangedHandler(settingsViewModel, value)
            )
        }
    }

}
