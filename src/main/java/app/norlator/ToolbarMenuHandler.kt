/*
 * This acts both as a toolbar menu listener and as a boolean activity result callback, dispatching
 * on kind to one of two fragment screens. On the alert details screen, the up and down items move
 * the view model's selected id to the neighbouring alert in its alert list. On the home screen,
 * every item is refused with a toast when offline. Otherwise the items open a disconnect
 * confirmation, reboot or remove the device, or navigate to resources with the model number. The
 * activity result either shows loading and fetches gallery images on the IO dispatcher, or hides
 * the bucket views.
 */
package app.norlator

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import app.notifications.FetchGalleryImagesJob
import app.fensario.callbacks.DialogDismissNoOpAlt
import app.fensario.callbacks.HomeRemoveDeviceConfirmLambda
import androidx.core.os.bundleOf
import app.settings.callbacks.showConfirmationDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.notification.DeviceAlertDetailsFragment
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import kotlinx.coroutines.launch

/**
 * One instance serves one role: kind 0 needs a DeviceAlertDetailsFragment target, other kinds a
 * FensarioHomeFragment, and the activity result casts the target to EditAccountAvatarFragment
 * regardless of kind.
 */
class ToolbarMenuHandler(
    val target: Any,
    val kind: Int
) : Toolbar.OnMenuItemClickListener,
    ActivityResultCallback<Boolean> {

    override fun onActivityResult(hasPermission: Boolean) {

        val fragment = target as EditAccountAvatarFragment

        // A true result shows loading and starts FetchGalleryImagesJob in the view model's scope
        // on its IO dispatcher. A false result only hides the bucket views and starts no work.
        if (hasPermission) {
            fragment.showLoading()

            val viewModel = fragment.viewModel

            viewModel.viewModelScope.launch(
                viewModel.dispatchers.io(),
                block = { FetchGalleryImagesJob(viewModel).run() }
            )

        } else {
            fragment.setBucketsVisible(false)
        }
    }

    override fun onMenuItemClick(
        item: MenuItem
    ): Boolean {

        when (kind) {

            0 -> {
                val context =
                    target as DeviceAlertDetailsFragment

                val viewModel = context.viewModel

                when (item.itemId) {

                    R.id.upInbox -> {
                        val selectedItem =
                            viewModel.selectedAlert.value

                        if (selectedItem != null) {

                            val inboxAlerts =
                                viewModel.alertsState.value

                            val indexOf =
                                inboxAlerts.indexOf(
                                    selectedItem
                                )

                            // Index 0 means the first alert is already selected and there is no
                            // earlier one. For alerts [a, b, c] with b selected, index 1 publishes
                            // a's id.
                            if (indexOf != 0) {
                                val id =
                                    inboxAlerts[indexOf - 1].id

                                // The selection changes by writing the id, not by assigning the
                                // alert object.
                                viewModel.selectedIdFlow
                                    .value = id
                            }
                        }
                    }

                    R.id.downInbox -> {
                        val selectedItem =
                            viewModel.selectedAlert.value

                        if (selectedItem != null) {

                            val inboxAlerts =
                                viewModel.alertsState.value

                            val indexOf =
                                inboxAlerts.indexOf(
                                    selectedItem
                                )

                            // lastIndex is size minus one, so the last alert stays selected. For
                            // [a, b, c] with b selected, 1 < 2 holds and c's id is published; with
                            // c selected, 2 < 2 fails.
                            if (
                                indexOf <
                                inboxAlerts.lastIndex
                            ) {
                                val id =
                                    inboxAlerts[indexOf + 1].id

                                viewModel.selectedIdFlow
                                    .value = id
                            }
                        }
                    }
                }

                // Kind 0 consumes every menu click, including ids it does not handle.
                return true
            }

            else -> {
                val context =
                    target as FensarioHomeFragment

                val value =
                    context.networkStatusListener.isConnected.value

                // When offline, every item, including unknown ids, is consumed with a toast, and
                // none of the actions below run.
                if (!(value as Boolean)) {
                    context.showToastMessage(
                        R.string.not_available_without_internet
                    )
                    return true
                }

                when (item.itemId) {

                    // These ids are consumed without doing anything, so the toolbar treats them as
                    // handled.
                    R.id.refresh_data,
                    R.id.device_name,
                    R.id.location,
                    R.id.scenes,
                    R.id.group_with_other -> {
                        return true
                    }

                    R.id.disconnect_from_device -> {
                        // Disconnect only opens a cancelable dialog. The confirm button runs
                        // HomeRemoveDeviceConfirmLambda with this fragment, and the negative
                        // button uses the shared DialogDismissNoOpAlt instance.
                        context.showConfirmationDialog(
                            title =
                                context.getString(
                                    R.string.device_disconnect
                                ),
                            message =
                                context.getString(
                                    R.string.device_disconnect_msg
                                ),
                            positiveBtnText =
                                context.getString(
                                    R.string.confirm
                                ),
                            positiveClickListener =
                                HomeRemoveDeviceConfirmLambda(
                                    context
                                ),
                            negativeBtnText =
                                context.getString(
                                    R.string.dialog_cancel
                                ),
                            negativeClickListener =
                                DialogDismissNoOpAlt.instance,
                            isCancelable = true
                        )
                        return true
                    }

                    R.id.reboot_device -> {
                        context.rebootDevice()
                        return true
                    }

                    R.id.resoures_help -> {
                        // The model number travels under the "model_number" key as the navigation
                        // argument for the resources screen.
                        val bundle =
                            bundleOf(
                                Pair(
                                    "model_number",
                                    context.modelNumber
                                )
                            )

                        // The action id starts from the home fragment, so this navigate expects
                        // the home destination to be the current one.
                        context.navController.navigate(
                            R.id
                                .action_fensarioHomeFragment_to_resourcesFragment,
                            bundle,
                            null
                        )
                        return true
                    }

                    R.id.remove_device -> {
                        context.removeDevice()
                        return true
                    }

                    else -> {
                        // Unknown ids report false, marking the click as not handled.
                        return false
                    }
                }
            }
        }
    }
}
