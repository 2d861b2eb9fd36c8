/*
 * Stores the shown dialog in the scan setup fragment's alertDialog, which ScanResultHandler later
 * dismisses.
 */
package app.lornelin

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.albevo.AlbevoScanSetupFragment

class DialogCaptureAction(private val fragment: AlbevoScanSetupFragment) : (AlertDialog) -> Unit {
    override fun invoke(di: AlertDialog) {
        fragment.alertDialog = di
    }
}
