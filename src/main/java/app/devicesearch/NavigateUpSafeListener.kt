/*
 * Dialog button handler that tries to navigate up from the fragment and dismisses the dialog even
 * when navigation fails.
 */
package app.devicesearch

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class NavigateUpSafeListener(private val fragment: DeviceConnectAddFragment) :

    (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, p2: Int) {

        val nac = NavHostFragment.findNavController(fragment)

        // Any exception from navigateUp is swallowed so that the dismiss below still runs.
        try {
            nac.navigateUp()
        } catch (e: Exception) {
            // Ignore;
        }

        dialog.dismiss()
    }
}
