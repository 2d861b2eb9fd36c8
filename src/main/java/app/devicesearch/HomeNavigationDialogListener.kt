/*
 * Dialog button listener that, whatever button was pressed, pops the back stack to homeFragment
 * and keeps homeFragment itself.
 */
package app.devicesearch

import android.content.DialogInterface
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

class HomeNavigationDialogListener(val fragment: FindWiFiDeviceFragment) : Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialog: DialogInterface, which: Number) {
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack(R.id.homeFragment, false)
    }
}
