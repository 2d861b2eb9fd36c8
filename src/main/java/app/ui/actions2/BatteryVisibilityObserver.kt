/*
 * Copies the pending-command flag into the fragment's isPaused and shows the in-progress layout
 * only while the flag is true.
 */
package app.ui.actions2

import android.view.View
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment

internal class BatteryVisibilityObserver(private val fragment: SingleBankBatteryFragment) : Function1<Boolean, Unit> {
    override fun invoke(isPending: Boolean) {
        fragment.isPaused = isPending
        if (isPending) {
            fragment.binding.commandInProgressLayout.visibility = View.VISIBLE
        } else {
            fragment.binding.commandInProgressLayout.visibility = View.GONE
        }
    }
}
