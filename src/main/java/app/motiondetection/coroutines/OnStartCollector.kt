/*
 * Binds the motion-detection screen's views to the fragment's view-model and network flows while
 * the fragment is at least started. run suspends inside repeatOnLifecycle, which on each start
 * opens a fresh scope and launches five collectors into it: UI state, command events, registration
 * data, network availability and space selection. Every collector reads the fragment's binding and
 * view-model at each emission, so both must be usable whenever the fragment is started. The
 * registration and network collectors share two local flags, so the controls they enable combine
 * device capability with connectivity whichever flow emits last.
 */
package app.motiondetection.coroutines

import androidx.navigation.fragment.NavHostFragment
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.motiondetection.MotionDetectionViewModel
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.util2.capitalize
import app.util2.showConfirmDialog
import app.spaces.SpacesViewModel

/**
 * Collects the MotionDetectionFragment's state flows and updates its views while the fragment is started.
 */
class OnStartCollector(
    private val fragment: MotionDetectionFragment
) {

    /**
     * Starts all collectors and handlers each time the fragment is started and cancels them when it stops.
     * Suspends until the fragment's lifecycle is destroyed.
     */
    suspend fun run() {
        // The block is cancelled on stop and run again on the next start, so each start subscribes
        // to every flow again. Any flow that holds a current value delivers it then, which
        // refreshes the views after the screen returns. Because the block restarts, the local
        // flags declared inside it go back to false on every start.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Collect UI State flow and update UI accordingly
            fragment.viewModel.uiStateFlow.onEach { state ->
                val binding = fragment.binding

                // Update top bar state based on motion state
                val context = fragment.requireContext()
                // statusColor is a colour resource id, resolved to a colour int here;
                // ColorStateList.valueOf wraps it as a single-colour tint used for every view
                // state.
                val color = ContextCompat.getColor(context, state.statusColor)
                binding.topBar.backgroundTintList = ColorStateList.valueOf(color)

                val param1Name = binding.param1Name
                val param1Value = binding.param1Value
                // Only the exact resource id R.color.brand_primary_15 selects the black and
                // primaryB_87 text pair; any other status colour falls to the white and
                // secondary_70_weather pair.
                if (state.statusColor == R.color.brand_primary_15) {
                    param1Value.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.black))
                    param1Name.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.primaryB_87))
                } else {
                    param1Value.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white))
                    param1Name.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.secondary_70_weather))
                }
                // statusText and buzzerStatus are string resource ids resolved through getString,
                // while the three values below are assigned as text directly.
                param1Value.text = fragment.getString(state.statusText)

                val buzzerString = fragment.getString(state.buzzerStatus)
                binding.additionalParam1Value.text = buzzerString

                binding.additionalParam2Value.text = state.sensorSignal
                binding.additionalParam3Value.text = state.sensorBattery
                binding.additional2Param1Value.text = state.motionCount

                // Update manufacturer info
                val manufacturerInfo = binding.manufacturerInfo

                // Firmware
                val clFirmware = manufacturerInfo.clFirmware
                // The firmware row is made visible on every UI-state emission, but the
                // registration collector can still hide it by setting the manufacturerInfo root to
                // GONE.
                clFirmware.visibility = View.VISIBLE
                val tvFirmware = manufacturerInfo.tvFirmwareValue
                tvFirmware.text = state.firmware

                // End the refresh state
                if (!state.isLoading) {
                    // The refresh spinner is only ever switched off here; while isLoading is true
                    // the refresh layout is left as it is.
                    binding.refreshLayout.setRefreshing(false)
                }
            }.launchIn(this)

            // Collect command event flow
            fragment.viewModel.commandFlow.onEach { event ->
                when (event) {
                    // The positive action puts the fragment's stored deviceName back into the
                    // input, discarding the name the user typed.
                    MotionDetectionViewModel.Event.NameUpdateFailed -> {
                        // Show error dialog that resets device name
                        fragment.showConfirmDialog(
                            title = fragment.getString(R.string.device_error),
                            message = fragment.getString(R.string.device_error_name_msg),
                            positiveButtonText = fragment.getString(R.string.dialog_ok),
                            positiveButtonAction = { dialog, _ ->
                                fragment.binding.deviceNameInput.setIconVisible(false)
                                fragment.binding.deviceNameInput.inputValue = fragment.deviceName
                                dialog.dismiss()
                            },
                            finishOnPositive = true
                        )
                    }

                    // The accepted name is copied into the toolbar title and into the fragment's
                    // arguments under device_name, so later reads of the arguments see the new
                    // name instead of the one the screen opened with.
                    MotionDetectionViewModel.Event.NameUpdated -> {
                        // Show success dialog for device name change
                        fragment.showConfirmDialog(
                            title = fragment.getString(R.string.device_name_changed),
                            message = fragment.getString(R.string.device_name_changed_msg),
                            positiveButtonText = fragment.getString(R.string.dialog_ok),
                            positiveButtonAction = { dialog, _ ->
                                fragment.binding.deviceNameInput.setIconVisible(false)
                                fragment.binding.toolbar.title = fragment.binding.deviceNameInput.inputValue
                                fragment.arguments?.putString("device_name", fragment.binding.deviceNameInput.inputValue)
                                dialog.dismiss()
                            },
                            finishOnPositive = false
                        )
                    }

                    MotionDetectionViewModel.Event.RemovalFailed -> {
                        // Show error dialog for removal failure
                        fragment.showConfirmDialog(
                            title = fragment.getString(R.string.removal_error),
                            message = fragment.getString(R.string.error_removal_msg, ""),
                            positiveButtonText = fragment.getString(R.string.dialog_ok),
                            positiveButtonAction = { dialog, _ ->
                                dialog.dismiss()
                            },
                            finishOnPositive = true
                        )
                    }

                    // navigateUp runs inside the button handler after dismiss, so the screen is
                    // left only once the user confirms the removal message.
                    MotionDetectionViewModel.Event.DeviceRemoved -> {
                        // Show success dialog for successful removal
                        fragment.showConfirmDialog(
                            title = fragment.getString(R.string.device_removed),
                            message = fragment.getString(R.string.device_removed_success),
                            positiveButtonText = fragment.getString(R.string.dialog_ok),
                            positiveButtonAction = { dialog, _ ->
                                dialog.dismiss()
                                NavHostFragment.findNavController(fragment).navigateUp()
                            },
                            finishOnPositive = false
                        )
                    }
                }
            }.launchIn(this)

            // Collect Bluetooth data state flow
            var deviceMutable = false
            // These flags are written only by the registration collector and read by the network
            // collector. Until a non-null registration arrives they stay false, so the network
            // collector keeps the name input and remove button disabled.
            var deviceRemovable = false
            fragment.viewModel.registrationState.onEach { value ->
                if (value == null) {
                    // A null registration hides only the manufacturer block. The name input, the
                    // remove button and the two flags keep whatever values they last had.
                    fragment.binding.manufacturerInfo.root.visibility = View.GONE
                } else {
                    // Update device name input
                    val deviceNameInput = fragment.binding.deviceNameInput
                    // Editing needs both the device's mutable flag and a connection. A null
                    // variant or device disables it. The network collector below applies the same flags.
                    deviceMutable = value.variant?.device?.mutable == true
                    deviceRemovable = value.variant?.device?.removable == true
                    // The network flow's current value is read here rather than waited for. For
                    // example, with mutable true and the current value false, the input stays
                    // disabled until the network collector later sees true.
                    deviceNameInput.isEnabled = value.variant?.device?.mutable == true &&
                            fragment.networkStatusListener.networkAvailableFlow.value

                    // Update remove button
                    val removeButton = fragment.binding.resourcesAndRemove.btnRemoveDevice
                    // Same rule as the name input, using the removable flag.
                    removeButton.isEnabled = value.variant?.device?.removable == true &&
                            fragment.networkStatusListener.networkAvailableFlow.value

                    // Update manufacturer info
                    val manufacturerInfo = fragment.binding.manufacturerInfo
                    manufacturerInfo.root.visibility = View.VISIBLE

                    val tvModelValue = manufacturerInfo.tvModelValue
                    // The placeholder dash is shown when variant, device or modelNumber is null.
                    tvModelValue.text = value.variant?.device?.modelNumber ?: fragment.getString(R.string.placeholder_dash)

                    // Only the literal name NOT_SET hides both rows. A null manufacturer or name
                    // makes this false, so the rows stay visible and show the dash placeholder.
                    val isNoManufacturer = value.variant?.device?.manufacturer?.manufacturerName == "NOT_SET"
                    val llManufacturer = manufacturerInfo.llManufacturer
                    val llCompanyName = manufacturerInfo.llCompanyName

                    if (isNoManufacturer) {
                        llCompanyName.visibility = View.GONE
                        llManufacturer.visibility = View.GONE
                    } else {
                        llCompanyName.visibility = View.VISIBLE
                        llManufacturer.visibility = View.VISIBLE

                        val tvCompanyNameValue = manufacturerInfo.tvCompanyNameValue
                        // The company name and manufacturer rows both show the same
                        // manufacturerName, passed through capitalize, with the same dash
                        // fallback.
                        tvCompanyNameValue.text = value.variant?.device?.manufacturer?.manufacturerName?.capitalize() ?:
                                                 fragment.getString(R.string.placeholder_dash)

                        val tvManufacturerValue = manufacturerInfo.tvManufacturerValue
                        tvManufacturerValue.text = value.variant?.device?.manufacturer?.manufacturerName?.capitalize() ?:
                                                  fragment.getString(R.string.placeholder_dash)
                    }

                    val tvSerialNumberValue = manufacturerInfo.tvSerialNumberValue
                    // The serial number comes from the registration's identifier rather than from
                    // a device field, so it is set even when variant is null.
                    tvSerialNumberValue.text = value.identifier
                }
            }.launchIn(this)

            // Collect network status flow
            fragment.networkStatusListener.networkAvailableFlow.onEach { isNetworkAvailable ->
                val binding = fragment.binding
                val deviceNameInput = binding.deviceNameInput
                // The connectivity value is combined with the flag last stored by the registration
                // collector. For example, network true with mutable false leaves the input
                // disabled.
                deviceNameInput.isEnabled = isNetworkAvailable && deviceMutable

                val locationSelect = binding.locationSelect
                // The location select and the resources control depend only on connectivity.
                locationSelect.isEnabled = isNetworkAvailable

                val removeButton = binding.resourcesAndRemove.btnRemoveDevice
                // The removable flag is used here, so the remove button can be disabled while the
                // name input is enabled, or the other way round.
                removeButton.isEnabled = isNetworkAvailable && deviceRemovable

                val resourcesSelect = binding.resourcesAndRemove.tvResources
                resourcesSelect.isEnabled = isNetworkAvailable
            }.launchIn(this)

            // Collect select options
            fragment.viewModel.motionConfigStore.state.onEach { value ->
                val stateHolder: SpacesViewModel.SpacesState = value
                val locationSelect = fragment.binding.locationSelect
                // The loading indicator follows SpacesState.isLoading on each emission,
                // independent of whether the options changed.
                locationSelect.setLoading(stateHolder.isLoading)

                val selectSpaces = stateHolder.availableSpaces.map { it.nickname }
                // The option list is rebuilt from the availableSpaces nicknames in their existing
                // order, replacing the previous list on every emission.
                locationSelect.selectValues = selectSpaces

                // Update selected value if it changed
                if (locationSelect.selectedValue != stateHolder.selectedSpace.nickname) {
                    // The selection is matched by nickname alone, so spaces that share a nickname
                    // look the same here. The value is assigned only when it differs, so an
                    // unchanged selection is not set again on each emission.
                    locationSelect.selectedValue = stateHolder.selectedSpace.nickname
                }
            }.launchIn(this)
        }
    }
}
