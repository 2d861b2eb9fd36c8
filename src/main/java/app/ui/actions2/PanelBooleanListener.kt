/*
 * Stores a command-in-progress flag in hasStopped and shows the progress layout only while it is
 * true, using GONE otherwise.
 */
package app.ui.actions2

import android.view.View
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment

class PanelBooleanListener(private val f: SingleBankPanelFragment) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        f.hasStopped = v

        if (v) {
            f.binding.commandInProgressLayout.visibility = View.VISIBLE
        } else {
            f.binding.commandInProgressLayout.visibility = View.GONE
        }
    }
}
