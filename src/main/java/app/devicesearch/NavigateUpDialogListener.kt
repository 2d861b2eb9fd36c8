/*
 * Dialog button handler that navigates up and then dismisses the dialog; unlike
 * NavigateUpSafeListener, an exception from navigation propagates and skips the dismiss.
 */
package app.devicesearch

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class NavigateUpDialogListener(private val fragment: DeviceConnectAddFragment) :

    (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, p2: Int) {
        val nac = NavHostFragment.findNavController(fragment)
        nac.navigateUp()
        dialog.dismiss()
    }
}
