/*
 * Dialog button handler that pops the back stack to the home destination, keeping home itself
 * since inclusive is false, then dismisses the dialog.
 */
package app.devicesearch

import android.content.DialogInterface
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import androidx.navigation.fragment.NavHostFragment

internal class DialogDismissHandler(
    private val fragment: DeviceConnectAddFragment
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        NavHostFragment.findNavController(fragment).popBackStack(R.id.homeFragment, false)
        dialog.dismiss()
    }
}
