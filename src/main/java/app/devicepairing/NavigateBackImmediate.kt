/*
 * Dialog button handler on the QR-detected screen that pops the navigation back stack and then
 * dismisses the dialog, whichever button was pressed.
 */
package app.devicepairing

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class NavigateBackImmediate(private val fragment: AddDeviceQrDetectedFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(p1: DialogInterface, p2: Number) {
        NavHostFragment.findNavController(fragment).popBackStack()
        p1.dismiss()
    }
}
