/*
 * Binds a tank fragment's views to view-model and network state while the fragment is at least
 * started. One repeatOnLifecycle block launches four collectors that run side by side. Network
 * availability toggles the editable controls, and view-model events open result dialogs. The
 * current registration fills the device info panel, and the spaces state drives the location
 * selector. Both the network and registration collectors set whether the name field and remove
 * button are enabled, so whichever emits last decides.
 */
package app.tank2

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.events.AlertDialogHandler
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.tank.TankViewModel
import com.pelrotix.halo.ui.tanks.TankFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import app.util2.capitalize
import app.util2.showConfirmDialog
import app.device.ui.showConfirmDialog
import com.pelrotix.halo.ui.views.setSelectValues

internal class TankFragmentStartCollector(
    private val fragment: TankFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle runs this block each time the lifecycle reaches STARTED and cancels
        // everything launched in it when it drops below STARTED, so invoke suspends until the
        // lifecycle is destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each flow is started with launchIn(this) so the collectors run concurrently instead
            // of each waiting for the previous one.
            fragment.scopeHolder.networkAvailableFlow.onEach { available ->
                val binding = fragment.viewBinding
                // Availability alone decides here: going offline disables name editing, location
                // choice, removal and the resources entry.
                binding.rivDeviceName.isEnabled = available
                binding.rsvLocation.isEnabled = available
                val deviceSettings = binding.resourcesAndRemove
                deviceSettings.btnRemoveDevice.isEnabled = available
                deviceSettings.tvResources.isEnabled = available
            }.launchIn(this)

            fragment.tankViewModel.eventFlow.onEach { event ->
                when (event) {
                    // Dismissing the rename error hides the field icon and puts the fragment's
                    // device name back into the input, discarding the rejected text.
                    TankViewModel.TankEvent.EditNameFailure -> {
                        val title = fragment.getString(R.string.device_error)
                        val message = fragment.getString(R.string.device_error_name_msg)
                        val okBtn = fragment.getString(R.string.dialog_ok)
                        fragment.showConfirmDialog(
                            title, message, okBtn,
                            { dialog, _ ->
                                fragment.viewBinding.rivDeviceName.setIconVisible(false)
                                fragment.viewBinding.rivDeviceName.inputValue = fragment.deviceName
                                dialog.dismiss()
                            },
                            isError = true
                        )
                    }
                    // On a successful rename the typed text becomes the toolbar title and is
                    // stored under the "device_name" argument key.
                    TankViewModel.TankEvent.EditNameSuccess -> {
                        val title = fragment.getString(R.string.device_name_changed)
                        val message = fragment.getString(R.string.device_name_changed_msg)
                        val okBtn = fragment.getString(R.string.dialog_ok)
                        fragment.showConfirmDialog(
                            title, message, okBtn,
                            { dialog, _ ->
                                fragment.viewBinding.rivDeviceName.setIconVisible(false)
                                fragment.viewBinding.tbDevice.title = fragment.viewBinding.rivDeviceName.inputValue
                                fragment.arguments?.putString("device_name", fragment.viewBinding.rivDeviceName.inputValue)
                                dialog.dismiss()
                            },
                            isError = false
                        )
                    }
                    // Removal results hand the dialog click to AlertDialogHandler.onDialogClick
                    // with the tag "dialog".
                    TankViewModel.TankEvent.DeleteRegistrationError -> {
                        val title = fragment.getString(R.string.removal_error)
                        val message = fragment.getString(R.string.error_removal_msg, "")
                        val okBtn = fragment.getString(R.string.dialog_ok)
                        fragment.showConfirmDialog(
                            title, message, okBtn,
                            { dialog, which ->
                                AlertDialogHandler.onDialogClick(which, dialog, "dialog")
                            },
                            isError = true
                        )
                    }
                    TankViewModel.TankEvent.DeleteRegistrationSuccess -> {
                        val title = fragment.getString(R.string.device_removed)
                        val message = fragment.getString(R.string.device_removed_success)
                        val okBtn = fragment.getString(R.string.dialog_ok)
                        fragment.showConfirmDialog(
                            title, message, okBtn,
                            { dialog, which ->
                                AlertDialogHandler.onDialogClick(which, dialog, "dialog")
                                // After a successful removal the fragment also navigates up,
                                // leaving the screen for the removed device.
                                findNavController(fragment).navigateUp()
                            },
                            isError = false
                        )
                    }
                    else -> Unit
                }
            }.launchIn(this)

            // A null registration hides the whole manufacturer panel; otherwise the panel is shown
            // and every field is refilled on each emission.
            fragment.tankViewModel.registration.onEach { registration ->
                if (registration == null) {
                    fragment.viewBinding.manufacturerInfo.root.visibility = View.GONE
                } else {
                    val firmwareInfo = fragment.viewBinding.manufacturerInfo
                    firmwareInfo.root.visibility = View.VISIBLE
                    val placeholder = fragment.getString(R.string.placeholder_dash)
                    firmwareInfo.tvFirmwareValue.text = placeholder
                    val variant = registration.variant
                    // Renaming and removal need both device support and an available network
                    val mutable = variant?.device?.mutable == true &&
                        fragment.scopeHolder.networkAvailableFlow.value
                    val removable = variant?.device?.removable == true &&
                        fragment.scopeHolder.networkAvailableFlow.value
                    // Network availability is read once per registration emission, so a removable
                    // device seen while offline gets a disabled button until the availability
                    // collector emits again.
                    fragment.viewBinding.resourcesAndRemove.btnRemoveDevice.isEnabled = removable
                    if (!mutable) {
                        fragment.viewBinding.rivDeviceName.titleText
                    }
                    // The name field is enabled only when the device is mutable and the network
                    // was available at that moment.
                    fragment.viewBinding.rivDeviceName.isEnabled = mutable
                    val manufacturer = variant?.device?.manufacturer
                    firmwareInfo.tvModelValue.text =
                        variant?.device?.modelNumber ?: fragment.getString(R.string.placeholder_dash)
                    // This is an exact match on "NOT_SET", which hides both rows; a null
                    // manufacturer does not match, so the rows stay visible and show the dash
                    // placeholder.
                    val isNotSet = manufacturer?.manufacturerName == "NOT_SET"
                    val llCompanyName = firmwareInfo.llCompanyName
                    val llManufacturer = firmwareInfo.llManufacturer
                    if (isNotSet) {
                        llCompanyName.visibility = View.GONE
                        llManufacturer.visibility = View.GONE
                    } else {
                        llCompanyName.visibility = View.VISIBLE
                        llManufacturer.visibility = View.VISIBLE
                        // The company and manufacturer rows both show the same manufacturer name,
                        // capitalized.
                        firmwareInfo.tvCompanyNameValue.text =
                            manufacturer?.manufacturerName?.capitalize()
                                ?: fragment.getString(R.string.placeholder_dash)
                        firmwareInfo.tvManufacturerValue.text =
                            manufacturer?.manufacturerName?.capitalize()
                                ?: fragment.getString(R.string.placeholder_dash)
                    }
                    // The serial number row shows the registration identifier.
                    firmwareInfo.tvSerialNumberValue.text = registration.identifier
                }
            }.launchIn(this)

            // Each state updates the loading indicator, replaces the options with space nicknames
            // in list order, then syncs the selection.
            fragment.tankViewModel.spaces.state.onEach { state ->
                val tankSelect = fragment.viewBinding.rsvLocation
                tankSelect.setLoading(state.isLoading)
                val nicknames = state.availableSpaces.map { space -> space.nickname }
                tankSelect.setSelectValues(nicknames)
                val currentSelection = tankSelect.selectedValue
                val selectedSpace = state.selectedSpace
                // The selection is written only on a mismatch. For example, with the view showing
                // "Garage" and the state selecting "Garage", the view is left untouched.
                if (currentSelection != selectedSpace.nickname) {
                    tankSelect.selectedValue = selectedSpace.nickname
                }
            }.launchIn(this)
        }
    }
}
