/*
 * Shows a sensor's eight alarm thresholds as dropdowns in Compose, each bound to a StateFlow of
 * the activity-scoped TempHumidityViewModel through collectAsState. Each dropdown's handler
 * receives the other three values of its group and a shared changed flag, so a pick can be weighed
 * against its neighbours. Answers to reads and writes reach the screen through LiveData observers
 * registered in onViewCreated on the hub and ConnecT view models. The identifier and parent family
 * come from the fragment arguments, so the screen depends on its caller supplying them.
 */
package com.pelrotix.halo.ui.temphumidity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dropdown.SelectDropdownField
import app.fragments.AlertSettingsComposable
import app.fragments.AlertSettingsFetchErrorHandler
import app.fragments.AlertSettingsFetchHandler
import app.fragments.AlertSettingsListHandler
import app.fragments.AlertSettingsWriteErrorHandler
import app.fragments.AlertSettingsWriteResultHandler
import app.fragments.HaloHubDevicesObserver
import app.fragments.HiltFragmentBase
import app.fragments.OpenHumidityRangesInfoAction
import app.fragments.OpenTemperatureRangesInfoAction
import app.fragments.SetHighThresholdAction
import app.fragments.SetLowThresholdAction
import app.fragments.SetNormalLowerThresholdAction
import app.fragments.SetNormalUpperThresholdAction
import app.fragments.TaskErrorObserver
import app.fragments.TempHumidityAlertSettingsLowerHumidityHandler
import app.fragments.TempHumidityAlertSettingsNormalLowerHandler
import app.fragments.TempHumidityAlertSettingsNormalUpperHandler
import app.fragments.TempHumidityAlertSettingsUpperHumidityHandler
import app.fragments.ThresholdDefaultsAction
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import com.pelrotix.halo.domain.temphumidity.TempHumidityViewModel
import dagger.hilt.android.AndroidEntryPoint
import delegates.ArgumentDelegate

/**
 * The temperature and humidity alarm thresholds of a sensor: four temperature and four humidity
 * limits, each picked from the range its neighbours leave, written to the sensor through its
 * parent (a ConnecT or a Halo Hub), and a reset to the default limits.
 */
@AndroidEntryPoint
class TempHumidityAlertSettingsFragment : HiltFragmentBase() {

    /**
     * All three view models are scoped to the activity, so their flows and LiveData hold whatever
     * other screens of the same activity last put in them, and they outlive this fragment.
     */
    val tempHumidityViewModel: TempHumidityViewModel by activityViewModels()
    val connectHomeViewModel: ConnectHomeViewModel by activityViewModels()
    val hubHomeViewModel: HubHomeViewModel by activityViewModels()

    /**
     * A missing argument, or a missing arguments bundle, yields an empty string rather than null.
     */
    val deviceIdentifier: String by ArgumentDelegate { thisRef: Fragment ->
        thisRef.arguments?.getString("device_identifier") ?: ""
    }
    /** "CONNECT" or "HALOHUB": which parent reaches the sensor. */
    val deviceParentFamily: String by ArgumentDelegate { thisRef: Fragment ->
        thisRef.arguments?.getString("device_parent_family") ?: ""
    }

    // The names the screen's helpers read these under.
    val deviceParentFamilyName get() = deviceParentFamily
    /**
     * These are getters with no backing field, so each always returns the current argument value;
     * deviceType and deviceParentFamilyName are the same string.
     */
    val deviceType get() = deviceParentFamily
    val deviceMacAddress get() = deviceIdentifier
    fun appViewModel() = tempHumidityViewModel
    fun getViewModel() = tempHumidityViewModel
    fun connectViewModel() = connectHomeViewModel
    fun hubViewModel() = hubHomeViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle owner is destroyed, so the
            // collectAsState subscriptions end with the view, not with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { AlertSettingsComposable(this@TempHumidityAlertSettingsFragment) }
        }

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
     * and registered again if the view is recreated; each delivered value is passed to a newly
     * built handler object. Hub sensor configs have their null entries dropped first, while a null
     * list stays null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hub sensors answer through the hub's config events, ConnecT sensors through the
        // ConnecT's; after a write the limits are read back.
        hubHomeViewModel.sensorConfigs.observe(viewLifecycleOwner) { configs ->
            HaloHubDevicesObserver(this)(configs?.filterNotNull())
        }
        hubHomeViewModel.taskErrorEvent.observe(viewLifecycleOwner) { TaskErrorObserver(this)(it) }
        hubHomeViewModel.sensorConfigErrorEvent.observe(viewLifecycleOwner) { AlertSettingsWriteResultHandler(this)(it) }
        connectHomeViewModel.bluetoothConfigs.observe(viewLifecycleOwner) { AlertSettingsListHandler(this)(it) }
        connectHomeViewModel.readConfigError.observe(viewLifecycleOwner) { AlertSettingsFetchErrorHandler(this)(it) }
        connectHomeViewModel.writeConfigError.observe(viewLifecycleOwner) { AlertSettingsWriteErrorHandler(this)(it) }
        connectHomeViewModel.writeConfigSuccess.observe(viewLifecycleOwner) { AlertSettingsFetchHandler(this)(it) }
    }

    @Composable
    fun showContent() {
        // The State objects themselves, not their values, are passed to the handlers below, so a
        // handler reads a neighbour's value as it is when the user picks, not as it was when the
        // screen was composed.
        val high = tempHumidityViewModel.highTemperatureFlow.collectAsState()
        val normalUpper = tempHumidityViewModel.normalUpperTemperatureFlow.collectAsState()
        val normalLower = tempHumidityViewModel.normalLowerTemperatureFlow.collectAsState()
        val low = tempHumidityViewModel.lowTemperatureFlow.collectAsState()
        val humidityUpper = tempHumidityViewModel.upperHumidityThresholdFlow.collectAsState()
        val humidityNormalUpper = tempHumidityViewModel.normalUpperHumidityFlow.collectAsState()
        val humidityNormalLower = tempHumidityViewModel.normalLowerHumidityFlow.collectAsState()
        val humidityLower = tempHumidityViewModel.lowerHumidityThresholdFlow.collectAsState()
        // Both flags live only in this composition and start false again when the view is
        // recreated; changed is shared by all eight handlers and the reset action, loading only by
        // the reset action.
        val changed = remember { mutableStateOf(false) }
        val loading = remember { mutableStateOf(false) }

        SectionHeader(stringResource(R.string.temperature_ranges), OpenTemperatureRangesInfoAction(this))
        // Each handler gets the other three values of its group in top-to-bottom order with its
        // own left out; for example the high warning handler below gets high, low warning and low
        // critical.
        Threshold(
            stringResource(R.string.high_critical), high.value,
            tempHumidityViewModel.upperTempOptionsFlow.collectAsState().value,
            SetHighThresholdAction(this, normalUpper, normalLower, low, changed)
        )
        Threshold(
            stringResource(R.string.high_warning), normalUpper.value,
            tempHumidityViewModel.normalTempOptionsFlow.collectAsState().value,
            SetNormalUpperThresholdAction(this, high, normalLower, low, changed)
        )
        Threshold(
            stringResource(R.string.low_warning), normalLower.value,
            tempHumidityViewModel.normalHighTempOptionsFlow.collectAsState().value,
            SetNormalLowerThresholdAction(this, high, normalUpper, low, changed)
        )
        Threshold(
            stringResource(R.string.low_critical), low.value,
            tempHumidityViewModel.lowTempRangeOptionsFlow.collectAsState().value,
            SetLowThresholdAction(this, high, normalUpper, normalLower, changed)
        )
        Spacer(Modifier.height(16.dp))
        SectionHeader(stringResource(R.string.humidity_ranges), OpenHumidityRangesInfoAction(this))
        // The humidity group follows the same pattern, with the four humidity states in place of
        // the temperature ones.
        Threshold(
            stringResource(R.string.high_critical), humidityUpper.value,
            tempHumidityViewModel.upperHumidityOptionsFlow.collectAsState().value,
            TempHumidityAlertSettingsUpperHumidityHandler(this, humidityNormalUpper, humidityNormalLower, humidityLower, changed)
        )
        Threshold(
            stringResource(R.string.high_warning), humidityNormalUpper.value,
            tempHumidityViewModel.lowerHumidityOptionsFlow.collectAsState().value,
            TempHumidityAlertSettingsNormalUpperHandler(this, humidityUpper, humidityNormalLower, humidityLower, changed)
        )
        Threshold(
            stringResource(R.string.low_warning), humidityNormalLower.value,
            tempHumidityViewModel.normalUpperTempOptionsFlow.collectAsState().value,
            TempHumidityAlertSettingsNormalLowerHandler(this, humidityUpper, humidityNormalUpper, humidityLower, changed)
        )
        Threshold(
            stringResource(R.string.low_critical), humidityLower.value,
            tempHumidityViewModel.normalLowerTempOptionsFlow.collectAsState().value,
            TempHumidityAlertSettingsLowerHumidityHandler(this, humidityUpper, humidityNormalUpper, humidityNormalLower, changed)
        )
        // The reset action receives changed and loading so it can update both flags; which default
        // limits it applies is decided inside the action.
        TextButton(onClick = ThresholdDefaultsAction(this, changed, loading), modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.reset))
        }
    }

    @Composable
    private fun SectionHeader(title: String, onInfo: () -> Unit) {
        // The title takes the remaining width through weight(1f), which pushes the "?" button to
        // the row's end; tapping it runs the section's info action.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Text(title, modifier = Modifier.weight(1f).padding(top = 12.dp))
            TextButton(onClick = onInfo) { Text("?") }
        }
    }

    /**
     * Passes the picked Int straight to onSelected; nothing here checks that the value shown is
     * one of the options.
     */
    @Composable
    private fun Threshold(title: String, value: Int, options: List<Int>, onSelected: (Int) -> Unit) {
        SelectDropdownField(
            titleText = title,
            selectedValue = value,
            dropdownValues = options,
            onValueChange = onSelected
        )
    }

    /**
     * Neither function ever sets the flag back to false; despite the different names, both have
     * the same effect.
     */
    companion object {
        /** Marks the thresholds as changed by the user. */
        fun resetFlag(flag: MutableState<Boolean>) {
            flag.value = true
        }

        /** Marks the thresholds as changed by the user. */
        fun markChanged(flag: MutableState<Boolean>) {
            flag.value = true
        }

        /**
         * These give code that holds only the fragment reference the same argument values, empty
         * when the argument is absent.
         */
        fun getConnectionType(fragment: TempHumidityAlertSettingsFragment) = fragment.deviceParentFamily

        fun getDeviceIdentifier(fragment: TempHumidityAlertSettingsFragment) = fragment.deviceIdentifier
    }
}
