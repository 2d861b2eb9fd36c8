/*
 * Confirm handler for removing a device. It closes the asking dialog and shows the remove-device
 * layout dialog, whose instance DialogShownCallback stores on the fragment. It then starts
 * RemoveChildDeviceTask for the fragment's device identifier on the view model's background
 * dispatcher.
 */
package app.device.ui

import android.content.DialogInterface
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import voice.RemoveChildDeviceTask

class RemoveDeviceDialogAction(private val fragment: BaseDeviceFragment) :
    (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        FragmentDialogs.showLayoutDialog(
            fragment,
            R.layout.dialog_remove_device,
            true,
            DialogShownCallback(fragment)
        )

        val viewModel = fragment.voiceViewModel
        val deviceIdentifier = fragment.deviceIdentifier
        viewModel.viewModelScope.launch(viewModel.dispatchers.background(), block = RemoveChildDeviceTask(viewModel, deviceIdentifier, null))
    }
}
