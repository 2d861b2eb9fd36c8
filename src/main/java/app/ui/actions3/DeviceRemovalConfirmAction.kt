/*
 * Dialog confirm callback used by RemovalClickListener. It forwards the click to
 * AlertDialogHandler and then starts removal of the fragment's registration on the camera view
 * model.
 */
package app.ui.actions3

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.device.camera.CameraViewModel
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import app.events.AlertDialogHandler
import kotlinx.coroutines.launch

class DeviceRemovalConfirmAction(private val fragment: CameraDeviceFragment) :
    Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(
            which,
            dialog,
            "dialog"
        )
        val deviceFragment: CameraDeviceFragment = fragment
        // An empty registrationId means nothing is removed.
        if (deviceFragment.registrationId != "") {
            val model: CameraViewModel = deviceFragment.cameraViewModel
            // The id is copied to a local before launch, so the coroutine uses the value held when
            // the button was pressed.
            val registrationId: String = deviceFragment.registrationId
            // Removal runs in the view model's scope on its background dispatcher.
            model.viewModelScope.launch(model.dispatchers.io()) {
                model.removeRegistration(registrationId)
            }
        }
    }
}
