package app.settings.callbacks

import com.pelrotix.halo.ui.settings.DeviceAlertSettingsFragment

/**
 * An RV was picked in the properties popup: it becomes the selected RV, whose device alerts are
 * then loaded (DeviceAlertUpdateLambda observes the selection).
 */
class DeviceAlertChangeListener(
    private val fragment: DeviceAlertSettingsFragment
) : (String, Int) -> Unit {
    override fun invoke(value: String, index: Int) {
        val properties = fragment.viewModel.alertsState.value?.data ?: return
        properties.getOrNull(index)?.let { fragment.viewModel.selectedDeviceState.value = it }
    }
}
