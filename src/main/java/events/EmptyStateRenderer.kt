package events

import android.view.View
import app.events.EventListener
import app.home3.DashboardFragment
import app.home3.weatherCard
import app.home3.swipeRefresh
import app.home3.recycler

/**
 * The dashboard of a property without devices: the loading shimmer stops and the page shows its
 * cards and footer, with no device list and no edit controls.
 */
class EmptyStateRenderer : EventListener {
    override fun dispatch(fragment: DashboardFragment) {
        with(fragment) {
            stopShimmer()
            clearItemAnimations()
            binding.run {
                weatherCard.root.visibility = View.VISIBLE
                swipeRefresh.isRefreshing = false
                content.visibility = View.VISIBLE
                recycler.visibility = View.GONE
                editControls.visibility = View.GONE
                editControlsSecondary.visibility = View.GONE
                footer.root.visibility = View.VISIBLE
            }
        }
    }
}
