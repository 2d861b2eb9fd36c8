/*
 * Dialog button handler that leaves the QR-detected screen by popping the back stack, then closes
 * the dialog.
 */
package app.devicepairing

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class NavigateBackOnConfirm(private val fragment: AddDeviceQrDetectedFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(p1: DialogInterface, p2: Number) {
        p2.toInt() // consume value
        // Exceptions from navigation are swallowed so the dismiss below still runs.
        try {
            NavHostFragment.findNavController(fragment).popBackStack()
        } catch (e: Exception) {
        }
        p1.dismiss()
    }
}
