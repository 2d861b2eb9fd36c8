/*
 * Binds a fragment's view-model and network flows to its views while the fragment is at least
 * STARTED. observe hands repeatOnLifecycle's scope to collect, which launches five independent
 * collectors into it. They stop when the lifecycle drops below STARTED and relaunch on return. The
 * collectors render the status block, show a dialog per one-off event, fill the manufacturer
 * section, and gate editing controls on device capabilities and connectivity. The capability flags
 * are locals of one collect run, written by the contact collector and read by the network
 * collector.
 */
package app.dorteto

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.model3.PropertySpace
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.dorteto.DorteToViewModel.ViewModelEvent
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.navigation.fragment.NavHostFragment
import app.util2.capitalize
import app.util2.showConfirmDialog

/**
 * Keeps only the fragment; bindings, view-models and the network listener are all reached through
 * it.
 */
class DorteToObserver(
    private val fragment: DorteToFragment,
) {

    /**
     * Suspends inside repeatOnLifecycle, which returns only when the lifecycle is destroyed, so
     * the caller should launch this rather than put work after it.
     */
    suspend fun observe() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Passing repeatOnLifecycle's scope ties every launchIn below to the STARTED window,
            // so views are not touched while stopped.
            collect(this)
        }
    }

    /**
     * Returns as soon as the collectors are launched, because launchIn does not suspend; the work
     * lives in child jobs of scope.
     */
    private suspend fun collect(scope: CoroutineScope) = with(fragment) {
        // Latest device capabilities, shared by the contact and network collectors.
        var deviceMutable = false
        // Declared per collect run, so after each restart both flags are false until contactInfo
        // emits again.
        var deviceRemovable = false
        with(dorteToViewModel) {
            // Collect UI states
            uiData.onEach { uiData ->
                binding.statusLayout.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), uiData.backgroundColorRes))

                // The status text comes from a resource id in the state, resolved against the
                // current configuration.
                val statusValue = getString(uiData.titleRes)
                with(binding.param1Value) {
                    text = statusValue
                    // Only the brand_primary_15 background gets black value text and a primaryB_87
                    // label; every other background gets white value text and a
                    // secondary_70_weather label.
                    if (uiData.backgroundColorRes == R.color.brand_primary_15) {
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        binding.param1Name.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryB_87))
                    } else {
                        binding.param1Name.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_70_weather))
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    }
                }

                // The string resolved from additionalParam1NameRes is what appears as the first
                // additional value.
                val param1Name = getString(uiData.additionalParam1NameRes)
                with(binding) {
                    additionalParam1Value.text = param1Name
                    additionalParam2Value.text = uiData.additionalParam2Value
                    additionalParam3Value.text = uiData.additionalParam3Value
                    // The firmware row is made visible on every emission, separately from the
                    // contact collector, which may hide the whole manufacturerInfo root.
                    manufacturerInfo.clFirmware.isVisible = true
                    manufacturerInfo.tvFirmwareValue.text = uiData.firmwareValue
                }
                // This only ever clears the spinner; it is never set to true here, so starting a
                // refresh is left to the refresh layout itself.
                if (!uiData.refreshing) {
                    binding.refreshLayout.isRefreshing = false
                }
            }.launchIn(scope)
        }

        with(dorteToViewModel) {
            // Each event maps to one dialog; the four branches differ in text, cancelability and
            // what OK does.
            events.onEach { action ->
                when (action) {
                    // OK puts deviceName2 back into the input, discarding the rejected edit, and
                    // hides the input icon.
                    ViewModelEvent.Failed -> showConfirmDialog(
                        title = getString(R.string.device_error),
                        message = getString(R.string.device_error_name_msg),
                        okMessage = getString(R.string.dialog_ok),
                        okListener = { dialog, _ ->
                            binding.deviceNameInput.setIconVisible(false)
                            binding.deviceNameInput.setInputValue(deviceName2)
                            dialog.dismiss()
                        },
                        isCancelable = true,
                    )

                    // OK has an empty listener, so pressing it only relies on the dialog's default
                    // dismissal.
                    ViewModelEvent.Idle -> showConfirmDialog(
                        title = getString(R.string.removal_error),
                        message = getString(R.string.error_removal_msg, ""),
                        okMessage = getString(R.string.dialog_ok),
                        okListener = { _, _ -> },
                        isCancelable = true,
                    )

                    // Not cancelable, so OK is the only exit: it copies the entered name into the
                    // toolbar title and into the fragment arguments under "device_name".
                    ViewModelEvent.Refreshed -> showConfirmDialog(
                        title = getString(R.string.device_name_changed),
                        message = getString(R.string.device_name_changed_msg),
                        okMessage = getString(R.string.dialog_ok),
                        okListener = { dialog, _ ->
                            binding.deviceNameInput.setIconVisible(false)
                            binding.toolbar.title = binding.deviceNameInput.getInputValue()
                            arguments?.putString("device_name", binding.deviceNameInput.getInputValue())
                            dialog.dismiss()
                        },
                        isCancelable = false,
                    )

                    ViewModelEvent.Loading -> {
                        // Not cancelable; OK leaves the screen with navigateUp, because the device
                        // is gone.
                        showConfirmDialog(
                            title = getString(R.string.device_removed),
                            message = getString(R.string.device_removed_success),
                            okMessage = getString(R.string.dialog_ok),
                            okListener = { _, _ ->
                                NavHostFragment.findNavController(fragment).navigateUp()
                            },
                            isCancelable = false,
                        )
                    }
                }
            }.launchIn(scope)
        }

        with(dorteToViewModel) {
            // A null registration hides the manufacturer section but leaves the capability flags
            // and both buttons as they were.
            contactInfo.onEach { registration ->
                if (registration == null) {
                    binding.manufacturerInfo.root.isGone = true
                } else {
                    // Stored for the network collector, which recomputes the same enabled states
                    // when connectivity changes.
                    deviceMutable = registration.variant?.device?.mutable == true
                    deviceRemovable = registration.variant?.device?.removable == true
                    binding.deviceNameInput.isEnabled = registration.variant?.let {
                        // Reads the network's current value directly, so the control is right even
                        // if connectivity never changes after this emission.
                        val isNetworkAvailable = networkStatusListener.isNetworkAvailable.value

                        it.device?.mutable == true && isNetworkAvailable
                    } ?: false

                    binding.resourcesAndRemove.btnRemoveDevice.isEnabled = registration.variant?.let {
                        val isNetworkAvailable = networkStatusListener.isNetworkAvailable.value

                        it.device?.removable == true && isNetworkAvailable
                    } ?: false

                    with(binding.manufacturerInfo) {
                        root.isVisible = true
                        val manufacturerName = registration.variant?.device?.manufacturer?.manufacturerName

                        // A missing model number shows the dash placeholder.
                        tvModelValue.text = registration.variant?.device?.modelNumber
                            ?: getString(R.string.placeholder_dash)

                        // The manufacturer rows are hidden only when the manufacturer is explicitly unset
                        if (manufacturerName == "NOT_SET") {
                            llCompanyName.isGone = true
                            llManufacturer.isGone = true
                        } else {
                            llCompanyName.isVisible = true
                            llManufacturer.isVisible = true
                            // A null manufacturer name shows the dash placeholder in both rows;
                            // otherwise the same capitalized name fills both.
                            tvCompanyNameValue.text = manufacturerName?.capitalize()
                                ?: getString(R.string.placeholder_dash)

                            tvManufacturerValue.text = manufacturerName?.capitalize()
                                ?: getString(R.string.placeholder_dash)
                        }
                        // The serial row shows the registration identifier.
                        tvSerialNumberValue.text = registration.identifier
                    }
                }
            }.launchIn(scope)
        }

        // The network collector and the contact collector write the same enabled flags; both
        // combine the device capabilities with the network state.
        with(networkStatusListener) {
            // If this runs before contactInfo has emitted, the flags are still false, so name
            // editing and removal stay disabled even when online.
            isNetworkAvailable.onEach { isNetworkAvailable ->
                with(binding) {
                    deviceNameInput.isEnabled = isNetworkAvailable && deviceMutable
                    // Location selection and the resources link depend on connectivity alone, not
                    // on device capabilities.
                    locationSelect.isEnabled = isNetworkAvailable
                    resourcesAndRemove.btnRemoveDevice.isEnabled = isNetworkAvailable && deviceRemovable
                    resourcesAndRemove.tvResources.isEnabled = isNetworkAvailable
                }
            }.launchIn(scope)
        }

        with(dorteToViewModel.spacesViewModel) {
            uiState.onEach { uiState ->
                with(binding.locationSelect) {
                    setLoading(uiState.isLoading)

                    // The option list is rebuilt from nicknames on every emission, including those
                    // that only change isLoading.
                    val spaceList = uiState.availableSpaces.map(PropertySpace::nickname)
                    setSelectValues(spaceList)

                    // Writes the selection only when it differs, so an unchanged choice is not
                    // reapplied on each list or loading update.
                    if (selectedValue != uiState.selectedSpace.nickname) {
                        setSelectedValue(uiState.selectedSpace.nickname)
                    }
                }
            }.launchIn(scope)
        }
    }
}
