/*
 * Binds the view model, network monitor and spaces repository flows of a SytaVikFragment to its
 * view binding while the fragment is at least STARTED. The outer invoke calls repeatOnLifecycle,
 * whose block builds a ViewModelFlowCollector and hands it the block's scope; that collector
 * launches five collections, which are all cancelled together when the lifecycle falls below
 * STARTED. Each nested collector class takes one emitted value and writes it into views: the
 * status card, device details, enabled states, location choices, or a one-off dialog. The dialog
 * listeners then write back into the fragment's name input, toolbar, arguments or navigation.
 */
package app.sytavik.flows

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.events.AlertDialogHandler
import app.model3.Registration
import app.spaces.SpacesViewModel
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.sytavik.SytaVikViewModel
import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.util2.capitalize
import app.util2.showConfirmDialog

/**
 * Holds only the fragment; invoke suspends inside repeatOnLifecycle, which does not return until
 * the lifecycle is destroyed.
 */
class StartObservingLambda(private val fragment: SytaVikFragment) {

    /**
     * A new instance, with new collector objects, is built each time the lifecycle reaches STARTED
     * again.
     */
    class ViewModelFlowCollector(private val fragment: SytaVikFragment) {

        class CardStateCollector(private val fragment: SytaVikFragment) {
            /**
             * Rewrites the status card fields on every emission, so no earlier state lingers in
             * them; the refresh indicator is the exception.
             */
            suspend operator fun invoke(uiState: SytaVikViewModel.SytaVikUIData) {
                val b = fragment.viewBinding

                // 1. Status & Background
                b.statusLayout.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(fragment.requireContext(), uiState.statusColor)
                )

                // statusText and buzzerStatus are string resource ids, resolved with getString on
                // each emission.
                val actualStatusText = fragment.getString(uiState.statusText)
                b.param1Value.text = actualStatusText

                // Dynamic Text Colors based on Status
                if (uiState.statusColor == R.color.brand_primary_15) {
                    // Only the brand_primary_15 tint gets black value text and a primaryB_87
                    // label; any other status color takes the else branch with white and
                    // secondary_70_weather.
                    val textColor = ContextCompat.getColor(fragment.requireContext(), R.color.black)
                    b.param1Value.setTextColor(textColor)
                    b.param1Name.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.primaryB_87))
                } else {
                    val textColor = ContextCompat.getColor(fragment.requireContext(), R.color.white)
                    b.param1Value.setTextColor(textColor)
                    b.param1Name.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.secondary_70_weather))
                }

                // 2. Metadata Parameters
                val actualBuzzerStatusText = fragment.getString(uiState.buzzerStatus)
                b.additionalParam1Value.text = actualBuzzerStatusText
                b.additionalParam2Value.text = uiState.sensorSignal
                b.additionalParam3Value.text = uiState.sensorBattery

                // 3. Manufacturer Layout
                b.manufacturerInfo.clFirmware.isVisible = true
                // The firmware row is shown on every state, apart from DeviceDetailsCollector,
                // which toggles only the whole manufacturerInfo root.
                b.manufacturerInfo.tvFirmwareValue.text = uiState.firmware

                // 4. Sync Refresh State
                if (!uiState.isLoading) {
                    // The indicator is only switched off here, never on, so a state with isLoading
                    // true leaves it as the swipe gesture set it.
                    b.refreshLayout.isRefreshing = false
                }
            }
        }

        class DeviceDetailsCollector(private val fragment: SytaVikFragment) {
            /**
             * Runs for each emission of the combined registration and network flows but receives
             * only the device, so it reads networkAvailableFlow.value directly.
             */
            suspend operator fun invoke(device: Registration?) {
                val b = fragment.viewBinding
                val manufacturerBinding = b.manufacturerInfo

                // With no registration the manufacturer block is hidden, and the name input and
                // remove button follow network availability alone.
                if (device == null) {
                    manufacturerBinding.root.visibility = View.GONE
                    b.deviceNameInput.isEnabled = fragment.networkMonitor.networkAvailableFlow.value
                    b.resourcesAndRemove.btnRemoveDevice.isEnabled = fragment.networkMonitor.networkAvailableFlow.value
                } else {
                    manufacturerBinding.root.visibility = View.VISIBLE

                    // If variant or its device is null the safe calls fall through to false, so
                    // editing stays disabled even when online.
                    val isEditEnabled = device.variant?.device?.let {
                        // This runs again whenever the device or the network state emits, so the
                        // name input and remove button follow both the device flags and the network.
                        it.mutable && fragment.networkMonitor.networkAvailableFlow.value
                    } ?: false

                    // Example: removable true while offline gives false; removable true while
                    // online gives true.
                    val isRemoveEnabled = device.variant?.device?.let {
                        it.removable && fragment.networkMonitor.networkAvailableFlow.value
                    } ?: false

                    b.deviceNameInput.isEnabled = isEditEnabled
                    b.resourcesAndRemove.btnRemoveDevice.isEnabled = isRemoveEnabled

                    val deviceManufacturer = device.variant?.device?.manufacturer

                    // Model UI
                    val actualModelNumberText = device.variant?.device?.modelNumber
                        ?: fragment.getString(R.string.placeholder_dash)
                    // Falls back to placeholder_dash when variant, device or modelNumber is null.
                    manufacturerBinding.tvModelValue.text = actualModelNumberText

                    // Manufacturer UI
                    if (deviceManufacturer?.manufacturerName == "NOT_SET") {
                        // Only the exact "NOT_SET" hides both rows; a null manufacturer takes the
                        // else branch and shows the dash in both.
                        manufacturerBinding.llCompanyName.isVisible = false
                        manufacturerBinding.llManufacturer.isVisible = false
                    } else {
                        manufacturerBinding.llCompanyName.isVisible = true
                        manufacturerBinding.llManufacturer.isVisible = true

                        val actualCompanyNameText = deviceManufacturer?.manufacturerName?.capitalize()
                            ?: fragment.getString(R.string.placeholder_dash)
                        // Both rows show the same manufacturerName, passed through capitalize from
                        // app.util2.
                        manufacturerBinding.tvCompanyNameValue.text = actualCompanyNameText

                        val actualManufacturerText = deviceManufacturer?.manufacturerName?.capitalize()
                            ?: fragment.getString(R.string.placeholder_dash)
                        manufacturerBinding.tvManufacturerValue.text = actualManufacturerText
                    }

                    // Serial Number UI
                    manufacturerBinding.tvSerialNumberValue.text = device.identifier
                }
            }
        }

        class ToggleEnabledCollector(private val fragment: SytaVikFragment) {
            /**
             * Only the location select and the resources link follow the network here; the name
             * input and remove button are set in DeviceDetailsCollector, which also checks the
             * device flags.
             */
            suspend operator fun invoke(networkAvailable: Boolean) {
                val b = fragment.viewBinding
                b.locationSelect.isEnabled = networkAvailable
                b.resourcesAndRemove.tvResources.isEnabled = networkAvailable
            }
        }

        class SelectValuesCollector(private val fragment: SytaVikFragment) {
            suspend operator fun invoke(spacesState: SpacesViewModel.SpacesState) {
                val b = fragment.viewBinding
                b.locationSelect.setLoading(spacesState.isLoading)
                // The choices are nicknames only, in availableSpaces order, with duplicates passed
                // through as they are.
                val spaces = spacesState.availableSpaces.map { it.nickname }
                b.locationSelect.setSelectValues(spaces)

                // selectedValue is assigned only when it differs from the state's nickname.
                if (b.locationSelect.selectedValue != spacesState.selectedSpace.nickname) {
                    b.locationSelect.selectedValue = spacesState.selectedSpace.nickname
                }
            }
        }

        class DialogEventCollector(private val fragment: SytaVikFragment) {
            /**
             * Maps each of the four events to one confirm dialog; the branches differ in title,
             * body, click listener and the isCancellable flag.
             */
            suspend operator fun invoke(event: SytaVikViewModel.WaterLeakEvent) {
                when (event) {
                    SytaVikViewModel.WaterLeakEvent.ToggleLightEvent -> {
                        // ToggleLightEvent shows the device_error name dialog; OK restores the
                        // saved name in the input.
                        fragment.showConfirmDialog(
                            title = fragment.getString(R.string.device_error),
                            body = fragment.getString(R.string.device_error_name_msg),
                            positiveButton = fragment.getString(R.string.dialog_ok),
                            onPositiveClick = NameDialogCancelListener(fragment),
                            isCancellable = true
                        )
                    }
                    SytaVikViewModel.WaterLeakEvent.ToggleSoundEvent -> {
                        // ToggleSoundEvent shows the name-changed dialog with isCancellable false;
                        // OK commits the typed name.
                        fragment.showConfirmDialog(
                            title = fragment.getString(R.string.device_name_changed),
                            body = fragment.getString(R.string.device_name_changed_msg),
                            positiveButton = fragment.getString(R.string.dialog_ok),
                            onPositiveClick = NameDialogSaveListener(fragment),
                            isCancellable = false,
                        )
                    }

                    SytaVikViewModel.WaterLeakEvent.RefreshEvent -> {
                        fragment.showConfirmDialog(
                            title = fragment.getString(R.string.removal_error),
                            body = fragment.getString(R.string.error_removal_msg, ""),
                            positiveButton = fragment.getString(R.string.dialog_ok),
                            onPositiveClick = DialogDismissListener,
                            isCancellable = true,
                        )
                    }

                    SytaVikViewModel.WaterLeakEvent.SilenceEvent -> {
                        // SilenceEvent shows the removal success dialog; OK leaves the screen.
                        fragment.showConfirmDialog(
                            title = fragment.getString(R.string.device_removed),
                            body = fragment.getString(R.string.device_removed_success),
                            positiveButton = fragment.getString(R.string.dialog_ok),
                            onPositiveClick = RemoveDeviceConfirmListener(fragment),
                            isCancellable = false,
                        )
                    }
                }
            }

            private class NameDialogCancelListener(private val fragment: SytaVikFragment) :
                Function2<DialogInterface, Int, Unit> {
                /**
                 * Drops the typed name by writing fragment.deviceName back into the input and
                 * hiding its icon, then dismisses.
                 */
                override fun invoke(dialog: DialogInterface, which: Int) {
                    fragment.viewBinding.deviceNameInput.setIconVisible(false)
                    fragment.viewBinding.deviceNameInput.setInputValue(fragment.deviceName)
                    dialog.dismiss()
                }
            }

            private class NameDialogSaveListener(private val fragment: SytaVikFragment) :
                Function2<DialogInterface, Int, Unit> {
                /**
                 * Copies the input value into the toolbar title and the fragment arguments under
                 * "device_name", then dismisses.
                 */
                override fun invoke(dialog: DialogInterface, which: Int) {
                    fragment.viewBinding.deviceNameInput.setIconVisible(false)
                    fragment.viewBinding.toolbar.title = (fragment.viewBinding.deviceNameInput.getInputValue())
                    // arguments is nullable, so with no arguments bundle the name is not stored.
                    fragment.arguments?.putString(
                        "device_name",
                        fragment.viewBinding.deviceNameInput.getInputValue()
                    )
                    dialog.dismiss()
                }
            }

            /**
             * An object, since it holds no fragment reference, so one shared instance serves every
             * dialog.
             */
            private object DialogDismissListener : Function2<DialogInterface, Int, Unit> {
                override fun invoke(dialog: DialogInterface, which: Int) {
                    AlertDialogHandler.onDialogClick(which, dialog, "dialog")
                }
            }

            private class RemoveDeviceConfirmListener(private val fragment: SytaVikFragment) :
                Function2<DialogInterface, Int, Unit> {
                override fun invoke(dialog: DialogInterface, which: Int) {
                    AlertDialogHandler.onDialogClick(which, dialog, "dialog")
                    // The dialog click is handled first, then navigateUp pops this screen.
                    fragment.findNavController().navigateUp()
                }
            }
        }

        /**
         * Launches five collections into the given scope and returns at once, because launchIn
         * does not wait; the scope owns and cancels them.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            val waterLeakViewModel = fragment.waterLeakViewModel
            val statesFlow = waterLeakViewModel.uiStateFlow.onEach(CardStateCollector(fragment)::invoke)
            statesFlow.launchIn(scope)

            val eventsFlow = fragment.waterLeakViewModel.eventFlow.onEach(DialogEventCollector(fragment)::invoke)
            eventsFlow.launchIn(scope)

            // combine emits only once both sources have emitted, then on each later emission of
            // either, so device details are redrawn when the network changes; the boolean itself
            // is dropped.
            val detailsFlow = combine(
                fragment.waterLeakViewModel.registrationState,
                fragment.networkMonitor.networkAvailableFlow
            ) { device, _ -> device }.onEach(DeviceDetailsCollector(fragment)::invoke)
            detailsFlow.launchIn(scope)

            // The same network flow is collected again, on its own, for views that do not depend
            // on the device.
            val debounceFlow = fragment.networkMonitor.networkAvailableFlow.onEach(ToggleEnabledCollector(fragment)::invoke)
            debounceFlow.launchIn(scope)

            // The spaces state comes from the repository held by the view model, not from
            // SpacesViewModel itself.
            val flowOfUiState = fragment.waterLeakViewModel.repository.spacesFlow
            val collectingFlow = flowOfUiState.onEach(SelectValuesCollector(fragment)::invoke)
            collectingFlow.launchIn(scope)
        }
    }

    suspend operator fun invoke() {
        // The block starts each time the lifecycle reaches STARTED, and its scope is cancelled
        // when the lifecycle drops below STARTED.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val imlAwareValue = ViewModelFlowCollector(fragment)::invoke
            // Passing the block's own scope ties every launched collection to that STARTED period.
            imlAwareValue.invoke(this)
        }
    }
}
