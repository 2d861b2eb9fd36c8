/*
 * Runnable that dismisses the fragment's stored dialog, if there is one, and then navigates to the
 * added-device destination.
 */
package app.devicesearch

import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class DismissAndNavigateTask(private val fragment: DeviceConnectAddFragment) :

    Runnable {

    override fun run() {
        fragment.dialog?.dismiss()
        NavHostFragment.findNavController(fragment)
            .navigate(R.id.addedDeviceFragment, null, null)
    }
}
