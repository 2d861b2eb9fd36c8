package app.settings.callbacks

import androidx.lifecycle.viewModelScope
import app.notifications.UpdateDeviceAlertSettingsJob
import com.pelrotix.halo.ui.settings.DeviceAlertSettingsFragment
import kotlinx.coroutines.launch

/**
 * A device row's alert switch was tapped: turns that device's alerts the other way for the
 * selected RV, through the view model's settings repository (UpdateDeviceAlertSettingsJob), which
 * republishes the list with the new state.
 */
class DeviceAlertSelectListener(
    private val fragment: DeviceAlertSettingsFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val item = fragment.adapter.currentList.getOrNull(position) ?: return
        val viewModel = fragment.viewModel
        val propertyId = viewModel.selectedDeviceState.value?.propertyId ?: return
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
            UpdateDeviceAlertSettingsJob(viewModel, propertyId, item.id, 0f, !item.alerted).run()
        }
    }
}
