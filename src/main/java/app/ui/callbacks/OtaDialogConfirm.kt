/*
 * This dialog button callback ignores which button was pressed and always navigates up through the
 * fragment's navController value.
 */
package app.ui.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.connect.ConnectOTAFragment

class OtaDialogConfirm(
    private val fragment: ConnectOTAFragment,
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        with(fragment.navController.value) { navigateUp() }
    }
}
