package app.voice.callbacks

import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.voice.HaloVoiceOTAFragment

/** Navigates back from the update screen once the dialog is answered. */
class OtaConfirmCallback(private val fragment: HaloVoiceOTAFragment) :
    (android.content.DialogInterface, Number) -> Unit {
    override fun invoke(di: android.content.DialogInterface, i: Number) {
        AlertDialogHandler.onDialogClick(i, di, "dialog")
        // Navigates back whichever button was pressed, after the dialog click is handled.
        fragment.otaLazy.popBackStack()
    }
}
