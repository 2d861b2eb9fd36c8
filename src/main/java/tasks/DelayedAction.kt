package tasks

import android.view.View
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Posted 100 ms after the hub page is set up (kind 1): shows the loading shimmer in place of the
 * details while the hub connects; ConnectionStateAction hides it again once the hub answers.
 */
class DelayedAction(private val fragment: HubDeviceFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                // The page may already be gone when the delay runs out.
                fragment.view ?: return
                // Back on the page the hub has answered already (its state delivered again): no shimmer then.
                if (fragment.launchHandled) return
                with(fragment.binding) {
                    shimmerHub.shimmerLayout.visibility = View.VISIBLE
                    shimmerHub.shimmerLayout.startShimmer()
                    detailsScroll.visibility = View.GONE
                }
            }
        }
    }
}
