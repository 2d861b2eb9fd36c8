/*
 * Remove-device confirm callback. It passes the click to AlertDialogHandler, then calls the view
 * model's disconnectIfMatching with the fragment's deviceId.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class HomeRemoveDeviceConfirmLambda(private val fragment: FensarioHomeFragment) :
    (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")

        fragment.viewModel.disconnectIfMatching(fragment.deviceId)
    }
}
