package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.domain.wfr.WFRWifiViewModel
import com.pelrotix.halo.ui.wfr.WFRInternetSourceFragment

/**
 * kind 0 needs a Runnable, any other kind a WFRInternetSourceFragment; a mismatch throws
 * ClassCastException.
 */
internal class InternetSourceActionRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as Runnable).run()
            }
            else -> {
                val fragment = target as WFRInternetSourceFragment
                // dialog may be null, and then there is no dismiss.
                fragment.dialog?.dismiss()
                NavHostFragment.findNavController(fragment).navigateUp()
                (fragment.wifiViewModel as WFRWifiViewModel).busy.setValue(true)
            }
        }
    }
}
