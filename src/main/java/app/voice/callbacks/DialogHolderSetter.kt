package app.voice.callbacks

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

/**
 * Stores the [AlertDialog] it receives in the fragment.
 */
class DialogHolderSetter(val fragment: HaloVoiceDeviceFragment) : (AlertDialog) -> Unit {

    override fun invoke(dialog: AlertDialog) {
        // Overwrites any dialog stored earlier, so only the latest is kept.
        fragment.actionBarHelper = dialog
    }
}
