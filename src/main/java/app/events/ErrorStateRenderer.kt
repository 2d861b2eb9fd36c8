/*
 * Shows the dashboard error state. It stops shimmer and animations and requests location
 * permission, but shows no welcome dialog. It hides the weather card, edit controls, both welcome
 * cards and the footer, keeps content and the list visible, then shows a toast.
 */
package app.events

import android.view.View
import app.home3.DashboardFragment
import app.home3.weatherCard
import app.home3.swipeRefresh
import app.home3.recycler
import app.util2.FragmentDialogs

class ErrorStateRenderer : EventListener {
    /**
     * Read only when dispatch runs, so the toast gets whatever value the field holds at that
     * moment, null included.
     */
    var message: String? = null

    override fun dispatch(fragment: DashboardFragment) {
        with(fragment) {
            stopShimmer()
            clearItemAnimations()
            requestLocationPermission()

            binding.run {
                weatherCard.root.visibility = View.GONE
                swipeRefresh.isRefreshing = false
                content.visibility = View.VISIBLE
                recycler.visibility = View.VISIBLE
                editControls.visibility = View.GONE
                editControlsSecondary.visibility = View.GONE
                welcomeCard.root.visibility = View.GONE
                villageWelcomeCard.root.visibility = View.GONE
                footer.root.visibility = View.GONE
            }

            FragmentDialogs.showToast(1, fragment, message)
        }
    }
}
