/*
 * Reacts to a receiver-model choice on the advanced settings screen by showing its label and
 * storing the raw key on the settings view model. While that view model waits for a particular
 * model, the label is checked against the expected one. A match ends the wait, posts a one-shot
 * true event and starts a satellite mode search coroutine.
 */
package app.fensario.callbacks

import androidx.lifecycle.viewModelScope
import app.notifications.OnceValue
import app.fensario.coroutines.SatelliteModeSearch
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import kotlinx.coroutines.launch
import fensario.firmware.FensarioTables

class AdvSettingsSatelliteSelectListener(
    private val advSettingsFragment: FensarioAdvSettingsFragment,
) : (String?) -> Unit {

    override fun invoke(selectedValue: String?) {
        // A null selection changes nothing, not even the dialog flag below.
        if (selectedValue != null) {
            val viewBinding = advSettingsFragment.binding

            // The string template turns a key that is absent from the table into the text null.
            viewBinding.rsvReceiverModel.setSelectedValue("${FensarioTables.receiverModelLabels[selectedValue]}")

            advSettingsFragment.settingsViewModel.selectedSatellite = selectedValue

            if (advSettingsFragment.settingsViewModel.awaitingReceiverModel) {
                timber.log.Timber.d(
                    "${FensarioTables.receiverModelLabels[selectedValue]} compared to ${advSettingsFragment.settingsViewModel.expectedReceiverModel}"
                )
                // The looked-up label, not the raw key, is compared with the expected model.
                if (FensarioTables.receiverModelLabels[selectedValue] == advSettingsFragment.settingsViewModel.expectedReceiverModel) {
                    advSettingsFragment.settingsViewModel.awaitingReceiverModel = false

                    advSettingsFragment.settingsViewModel.receiverModelMatched.postValue(
                        OnceValue(
                            true
                        )
                    )
                    // The wait flag is already cleared above, so later selections skip this block
                    // even before the expected value is reset.
                    advSettingsFragment.settingsViewModel.expectedReceiverModel = ""

                    advSettingsFragment.settingsViewModel.viewModelScope.launch(
                        advSettingsFragment.settingsViewModel.dispatchers.io(),
                        block = SatelliteModeSearch(advSettingsFragment.settingsViewModel, 250L)
                    )
                }
            }
            // Every non-null selection sets this flag: the twelve listed keys give true, and any
            // other key, such as "5", gives false.
            advSettingsFragment.isDialogShowing = when (selectedValue) {
                "0" -> true
                "1" -> true
                "2" -> true
                "3" -> true
                "4" -> true
                "6" -> true
                "7" -> true
                "8" -> true
                "10" -> true
                "11" -> true
                "18" -> true
                "23" -> true
                else -> false
            }
        }
    }

}
