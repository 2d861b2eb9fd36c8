/*
 * Handles the save button of the nickname dialog.
 */
package app.lornelin

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

class NicknameSaveLambda(private val fragment: AlbevoHomeFragment) : (DialogInterface, Number) -> Unit {
    override operator fun invoke(di: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, di, "dialog")
        // The update is sent only when a registration id is set and the typed nickname differs
        // from the current device name.
        if (fragment.registrationId != "" && fragment.binding.nicknameInput.inputValue != fragment.deviceName)
            fragment.albevoViewModel.updateNickname(fragment.registrationId, fragment.binding.nicknameInput.inputValue)
    }
}
