/*
 * Keeps the temperature and humidity screen in step with its view model and the network state
 * while the fragment is at least STARTED. collect() launches five flow collectors into one
 * repeatOnLifecycle scope: screen readings, one-off dialog events, device registration details,
 * network availability and the space selector state. The registration and network collectors share
 * two local flags, so whichever emits later still enables the name input and remove button only
 * when the device allows it and the network is up. The class is itself a suspend function of a
 * CoroutineScope, so it can be handed straight to a coroutine builder.
 */
package app.fragments

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.temphumidity.TempHumidityViewModel
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.util2.capitalize
import network.confirm
import kotlinx.coroutines.CoroutineScope

class TempHumidityStartCollector(
    private val fragment: TempHumidityFragment,
) : suspend (CoroutineScope) -> Unit {
    /** The fragment's job form, with the unused continuation slot last. */
    constructor(fragment: TempHumidityFragment, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(fragment)

    /**
     * The given scope is ignored; collect() runs in the caller's coroutine and does not return
     * until repeatOnLifecycle does, which is when the lifecycle is destroyed or the caller is
     * cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        // The block is cancelled whenever the fragment drops below STARTED and rerun on the next
        // start, so every collector launched with launchIn(this) stops and restarts together.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val viewModel = fragment.tempHumidityViewModel

            // Each emission hides the loading, error and offline views, even one whose isLoading
            // is true, and rewrites every reading.
            viewModel.uiState.onEach { uiState ->
                fragment.viewBinding.apply {
                    loadingView.visibility = View.GONE
                    errorView.visibility = View.GONE
                    offlineView.visibility = View.GONE
                    temperatureValue.text = uiState.temperature
                    humidityValue.text = uiState.humidity
                    // buzzerStatus holds a string resource id, resolved here to text.
                    val buzzerStatus = fragment.getString(uiState.buzzerStatus)
                    buzzerStatusValue.text = buzzerStatus
                    hubSignalValue.text = uiState.hubSignal
                    sensorSignalValue.text = uiState.sensorSignal
                    sensorBatteryValue.text = uiState.sensorBattery
                    firmwareInfo.clFirmware.visibility = View.VISIBLE
                    firmwareInfo.tvFirmwareValue.text = uiState.firmware

                    if (!uiState.isLoading) { // set refreshing to false
                        swipeRefresh.isRefreshing = false
                    }
                }
            }.launchIn(this)

            // Each action opens a confirm dialog with a title, a message and an OK label taken
            // from string resources.
            viewModel.events.onEach {
                when (it) {
                    TempHumidityViewModel.Action.Dismiss ->
                        fragment.getString(R.string.device_error)
                            .apply {
                                // Tapping OK hides the input's icon and resets its text to
                                // fragment.deviceName, discarding the typed name.
                                fragment.confirm(
                                    this,
                                    fragment.getString(R.string.device_error_name_msg),
                                    fragment.getString(R.string.dialog_ok),
                                    onPositionButtonClick = { dialog, _ ->
                                        fragment.viewBinding.deviceNameInput.apply {
                                            setIconVisible(false)
                                            inputValue = fragment.deviceName
                                        }
                                        dialog.dismiss()
                                    },
                                    cancelable = true,
                                )
                            }
                    TempHumidityViewModel.Action.Acknowledge ->
                        fragment.getString(R.string.device_name_changed)
                            .apply {
                                // Not cancelable, so the dialog closes only through OK, which
                                // commits the new name.
                                fragment.confirm(
                                    this,
                                    fragment.getString(R.string.device_name_changed_msg),
                                    fragment.getString(R.string.dialog_ok),
                                    onPositionButtonClick = { dialog, _ ->
                                        fragment.viewBinding.apply {
                                            deviceNameInput.apply {
                                                setIconVisible(false)
                                                // Set the name once the device name is changed
                                                toolbar.title = inputValue
                                                // The new name is written into the arguments bundle
                                                // under "device_name", which outlives fragment
                                                // recreation; nothing is written when arguments is
                                                // null.
                                                fragment.arguments?.putString(
                                                    "device_name",
                                                    deviceNameInput.inputValue,
                                                )
                                            }
                                        }
                                        dialog.dismiss()
                                    },
                                    cancelable = false,
                                )
                            }
                    TempHumidityViewModel.Action.Refresh -> {
                        fragment.getString(R.string.removal_error)
                            .apply {
                                // Shows the removal error; OK only closes the dialog and the
                                // screen stays open.
                                fragment.confirm(
                                    this,
                                    fragment.getString(
                                        R.string.error_removal_msg,
                                        "",
                                    ),
                                    fragment.getString(R.string.dialog_ok),
                                    onPositionButtonClick = { dialog, _ ->
                                        dialog.dismiss()
                                    },
                                    cancelable = true,
                                )
                            }
                    }

                    TempHumidityViewModel.Action.Retry -> {
                        fragment.getString(R.string.device_removed)
                            .apply {
                                // Not cancelable; OK closes the dialog and then pops this screen
                                // with navigateUp.
                                fragment.confirm(
                                    this,
                                    fragment.getString(R.string.device_removed_success),
                                    fragment.getString(R.string.dialog_ok),
                                    onPositionButtonClick = { dialog, _ ->
                                        dialog.dismiss()
                                        NavHostFragment
                                            .findNavController(fragment)
                                            .navigateUp()
                                    },
                                    cancelable = false,
                                )
                            }
                    }
                }
            }.launchIn(this)

            // Written by the registration collector and read by the network collector. Both start
            // false on every restart, so the name input and remove button stay disabled until
            // registration data arrives again.
            var deviceMutable = false
            var deviceRemovable = false
            viewModel.data.onEach { deviceRegistration ->
                fragment.viewBinding.firmwareInfo.apply {
                    // A null registration hides the whole firmware block and leaves both flags
                    // unchanged.
                    if (deviceRegistration == null) {
                        root.visibility = View.GONE
                    } else {
                        val inventory = deviceRegistration.variant
                        val device = inventory?.device
                        // Comparing with true turns a null variant, device or flag into false.
                        deviceMutable = device?.mutable == true
                        deviceRemovable = device?.removable == true
                        // This reads the network's current value once; later network changes are
                        // applied by the collector below.
                        fragment.viewBinding.deviceNameInput.isEnabled =
                            device?.mutable == true && fragment.networkStatusListener.networkAvailableFlow.value
                        fragment.viewBinding.deviceSettings.btnRemoveDevice.isEnabled =
                            device?.removable == true && fragment.networkStatusListener.networkAvailableFlow.value
                        root.visibility = View.VISIBLE
                        tvModelValue.text = device?.modelNumber
                            ?: fragment.getString(R.string.placeholder_dash)
                        // Only the exact text "NOT_SET" hides both rows. A null device gives null,
                        // which is not equal to it, so the rows stay visible and show the dash
                        // placeholder.
                        if (device?.manufacturer?.manufacturerName == "NOT_SET") {
                            llCompanyName.visibility = View.GONE
                            llManufacturer.visibility = View.GONE
                        } else {
                            llCompanyName.visibility = View.VISIBLE
                            llManufacturer.visibility = View.VISIBLE

                            // The company name and manufacturer rows both show the same
                            // capitalized manufacturerName.
                            tvCompanyNameValue.text =
                                device?.manufacturer?.manufacturerName?.capitalize()
                                    ?: fragment.getString(R.string.placeholder_dash)
                            tvManufacturerValue.text =
                                device?.manufacturer?.manufacturerName?.capitalize()
                                    ?: fragment.getString(R.string.placeholder_dash)
                        }
                        tvSerialNumberValue.text = deviceRegistration.identifier
                    }
                }
            }.launchIn(this)

            // networkAvailableFlow has a value property, so it is a StateFlow and delivers its
            // current value as soon as collection starts. Example: a mutable device with the
            // network down gets a disabled input; when true arrives, the input becomes enabled.
            fragment.networkStatusListener.networkAvailableFlow.onEach { result ->
                fragment.viewBinding.apply {
                    deviceNameInput.isEnabled = deviceMutable && result
                    // The space selector and the resources link depend only on the network, not on
                    // the device flags.
                    spaceSelect.isEnabled = result
                    deviceSettings.btnRemoveDevice.isEnabled = deviceRemovable && result
                    deviceSettings.tvResources.isEnabled = result
                }
            }.launchIn(this)

            // Every emission updates the selector's loading indicator and its choices, using the
            // nicknames of the available spaces.
            viewModel.sensorSession
                .uiState
                .onEach { spaceState ->
                    fragment.viewBinding.spaceSelect.apply {
                        setLoading(spaceState.isLoading)
                        selectValues = spaceState.availableSpaces.map { it.nickname }
                        // The selection is written only when its nickname differs from the one
                        // already selected.
                        if (selectedValue != spaceState.selectedSpace.nickname) {
                            selectedValue = spaceState.selectedSpace.nickname
                        }
                    }
                }
                .launchIn(this)
        }
    }
}
