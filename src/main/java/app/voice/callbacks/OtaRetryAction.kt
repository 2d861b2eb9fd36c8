package app.voice.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.voice.HaloVoiceOTAFragment

/**
 * Dialog click action on the OTA screen that closes the fragment's lazily
 * provided confirmation target.
 */
class OtaRetryAction(val fragment: HaloVoiceOTAFragment) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        // Only closes otaConfirmationFragment. The dialog and which arguments are not used.
        fragment.otaLazy.popBackStack()
    }
}
