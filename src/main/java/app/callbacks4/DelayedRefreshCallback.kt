package app.callbacks4

import app.devicesearch.FragmentActionRunnable
import com.pelrotix.halo.ui.wfr.WFRSSIDSettingsFragment

/**
 * Runs a follow-up fragment action two seconds after a result arrives.
 */
class DelayedRefreshCallback(
    private val fragment: WFRSSIDSettingsFragment
) : Function1<Boolean?, Unit> {

    override fun invoke(value: Boolean?) {
        val fragment = fragment
        // Runs for any value, including null. Action 1 is posted on mainHandler 2000 ms later.
        fragment.mainHandler.postDelayed(FragmentActionRunnable(fragment, 1), 2000L)
    }
}
