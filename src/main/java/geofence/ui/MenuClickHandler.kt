/*
 * Handles toolbar menu clicks for two screens, chosen by menuKind. Kind 0 toggles the selected
 * geofence screen between viewing and editing on editGeofence. Leaving edit mode saves the name
 * input and the selected shape in a coroutine on the view model's IO dispatcher. Any other kind
 * serves the voice device screen. Offline, it shows a toast and consumes every click. Online, it
 * sends each item id to a dialog, a navigation or a confirm prompt on the fragment. The fragment
 * is cast inside each branch, so a mismatched menuKind throws ClassCastException.
 */
package geofence.ui

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.core.os.bundleOf
import kotlinx.coroutines.launch
import app.geofence.viewmodel.CreateGeofence
import app.geofence.viewmodel.SelectedGeofenceRefresher
import app.util2.FragmentDialogs
import app.voice.callbacks.DeviceRemoveConfirmClick
import app.voice.callbacks.NeutralDialogClickHandler
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

class MenuClickHandler(val fragment: Fragment, val menuKind: Int) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = fragment

        when (menuKind) {
            0 -> {
                val fragment = fragment as SelectedGeofenceFragment
                if (item.itemId == R.id.editGeofence) {
                    if (fragment.isEditMode) {
                        // The flag is cleared and the inputs disabled before the name is read and
                        // the save is launched.
                        fragment.isEditMode = false

                        fragment.disableEditing()

                        val details = fragment.viewBinding.nameInput.inputValue

                        val shape = fragment.selectedShape
                        // With no selected shape the save is skipped, but the mode still switches
                        // and the click is consumed.
                        if (shape != null) {
                            val geofence = fragment.selectedGeofenceViewModel
                            val id = fragment.selectedGeofenceId
                            // An empty id sends the shape and details to
                            // SelectedGeofenceRefresher. A non-empty id goes to CreateGeofence,
                            // which is invoked as a function with that id. The id is read before
                            // launch.
                            geofence.viewModelScope.launch(geofence.dispatchers.io()) { if (id.isEmpty()) SelectedGeofenceRefresher(geofence, shape, details).refresh() else CreateGeofence(
                                    geofence,
                                    shape,
                                    details,
                                    id
                                )() }
                        }
                    } else {
                        fragment.isEditMode = true

                        fragment.enableEditing()
                    }

                    // Both directions of the toggle consume the click.
                    return true
                } else {
                    return false
                }
            }
            else -> {
                val fragment = fragment as HaloVoiceDeviceFragment

                // The current network value is read at click time. When it is false, every item,
                // listed or not, is consumed after the toast.
                if (!fragment.networkStatusListener.networkAvailableFlow.value) {
                    FragmentDialogs.showFormattedToast(
                        fragment,
                        R.string.not_available_without_internet,
                        arrayOf(),
                        1
                    )

                    return true
                }

                // These ids fall through to the final return true, so their clicks are consumed
                // with no action.
                when (item.itemId) {
                    R.id.refresh_data,
                    R.id.device_name,
                    R.id.location,
                    R.id.scenes,
                    R.id.group_with_other -> {
                        // These items are handled without any action here.
                    }
                    R.id.disconnect_from_device -> {
                        // Confirming goes to DeviceRemoveConfirmClick for this fragment.
                        // Cancelling goes to NeutralDialogClickHandler.
                        FragmentDialogs.showConfirmDialog(
                            fragment,
                            fragment.getString(R.string.device_disconnect),
                            fragment.getString(R.string.device_disconnect_msg),
                            fragment.getString(R.string.confirm),
                            DeviceRemoveConfirmClick(fragment),
                            fragment.getString(R.string.dialog_cancel),
                            NeutralDialogClickHandler,
                            cancelable = true
                        )
                    }
                    R.id.resoures_help -> {
                        val model = fragment.modelNumber

                        // The resources screen reads the model number under the "model_number"
                        // key.
                        val bundle = bundleOf(Pair("model_number", model))

                        fragment.viewModelHelper.navigate(
                            R.id.action_haloVoiceFragment_to_resourcesFragment,
                            bundle,
                            null
                        )
                    }
                    R.id.reboot_device -> {
                        fragment.showRebootConfirm()
                    }

                    R.id.remove_device -> {
                        fragment.showRemovalConfirm()
                    }
                    else -> return false
                }

                // Reached by every id matched above. Unknown ids have already returned false.
                return true
            }
        }
    }
}
