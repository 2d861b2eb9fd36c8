package app.ui.actions3

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.device.camera.LocalCameraFullscreenFragment

/** Stores the shown dialog on the fragment. */
class LocalCameraDialogHolder(private val fragment: LocalCameraFullscreenFragment) : (AlertDialog) -> Unit {
    override fun invoke(di: AlertDialog) {
        // Replaces any previously stored dialog without dismissing it.
        fragment.dialog = di
    }
}
