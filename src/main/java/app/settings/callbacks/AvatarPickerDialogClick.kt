/*
 * Handles a dialog button click by opening the image-only media picker through the fragment's
 * launcher, then closing the dialog.
 */
package app.settings.callbacks

import android.content.DialogInterface
import androidx.activity.result.PickVisualMediaRequest
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment

/**
 * Launches the visual media picker and dismisses the dialog.
 */
internal class AvatarPickerDialogClick(
    private val fragment: EditAccountAvatarFragment,
) : (DialogInterface, Int) -> Unit {
    override fun invoke(di: DialogInterface, which: Int) {
        fragment.pickVisualMedia.launch(
            PickVisualMediaRequest(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
        // The dialog is dismissed right after the launch, without waiting for a pick. The chosen
        // image arrives through the fragment's launcher callback.
        di.dismiss()
    }
}
