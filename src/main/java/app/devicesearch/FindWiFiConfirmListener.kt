/*
 * Dialog button handler that pops back to the home destination, keeping home on the stack, then
 * rebinds the fragment's observers and resets the search on the view model that matches the device
 * family before dismissing the dialog.
 */
package app.devicesearch

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

class FindWiFiConfirmListener(private val fragment: FindWiFiDeviceFragment) :

    (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, p2: Int) {
        NavHostFragment.findNavController(fragment)
            .popBackStack(R.id.homeFragment, false)
        // Any family other than CONNECT, including null, resets wfrHomeViewModel.
        if (fragment.deviceFamilyName == "CONNECT") {
            fragment.bindViewModelObservers()
            fragment.connectViewModel.resetSearch()
            dialog.dismiss()
        } else {
            fragment.bindViewModelObservers()

            fragment.wfrHomeViewModel.resetSearch()

            dialog.dismiss()
        }
    }
}
