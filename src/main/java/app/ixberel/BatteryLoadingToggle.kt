/*
 * Copies the loading flag into the fragment's commandInProgress field. While the flag is true it
 * shows the command-in-progress layout, and when it is false it sets that layout to GONE.
 */
package app.ixberel

import android.view.View
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment

class BatteryLoadingToggle(private val fragment: DualBankBatteryFragment) :
    (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        fragment.commandInProgress = isLoading
        if (isLoading) fragment.binding.commandInProgressLayout.visibility = View.VISIBLE
        else fragment.binding.commandInProgressLayout.visibility = View.GONE
    }
}
