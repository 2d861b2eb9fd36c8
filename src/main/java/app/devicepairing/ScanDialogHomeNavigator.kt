/*
 * Dialog button handler for the scan screen: it pops back to homeFragment, keeping that
 * destination because inclusive is false, then dismisses the dialog. If homeFragment is not on the
 * back stack, popBackStack returns false and nothing is popped.
 */
package app.devicepairing

import androidx.navigation.fragment.NavHostFragment
import android.content.DialogInterface
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment

/** Scan-screen: button that pops to home. */
class ScanDialogHomeNavigator(private val f: ScanDeviceQrCodeFragment) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
        NavHostFragment.findNavController(f).popBackStack(R.id.homeFragment, false)
        dialog.dismiss()
    }
}
