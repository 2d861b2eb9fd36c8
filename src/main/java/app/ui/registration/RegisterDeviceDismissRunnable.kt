/*
 * Dismisses the fragment's helper dialog if one exists, then opens the added-device screen.
 */
package app.ui.registration

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import androidx.navigation.fragment.NavHostFragment

class RegisterDeviceDismissRunnable(private val fragment: RegisterDeviceFragment) : Runnable {
    override fun run() {
        fragment.appCompatHelper?.dismiss()
        // Navigation is skipped when the fragment is not visible or has no activity, but the
        // dismiss above still runs in either case.
        if (fragment.isVisible && fragment.activity != null) {
            val navController = NavHostFragment.findNavController(fragment)
            navController.navigate(R.id.action_registerDeviceFragment_to_addedDeviceFragment, null, null)
        }
    }
}
