/*
 * On confirm, passes the click to AlertDialogHandler, then constructs DisableAlexaLambda with the
 * device view model inside a coroutine.
 */
package app.voice.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import kotlinx.coroutines.launch
import voice.DisableAlexaLambda

class DeviceRefreshConfirmClick(private val fragment: HaloVoiceDeviceFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        val model = fragment.deviceViewModel
        // It is launched in viewModelScope on the assets dispatcher, so the work is tied to the
        // view model's lifetime rather than the dialog's.
        model.viewModelScope.launch(model.dispatchers.assets) { DisableAlexaLambda(model) }
    }
}
