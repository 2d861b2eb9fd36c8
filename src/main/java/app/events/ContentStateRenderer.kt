/*
 * Puts the dashboard into its normal content state. It stops the shimmer and item animations,
 * shows the welcome dialog and asks for location permission. It then sets each section's
 * visibility, with the edit controls hidden and the footer shown.
 */
package app.events

import android.view.View
import app.home3.DashboardFragment
import app.home3.weatherCard
import app.home3.swipeRefresh
import app.home3.recycler

class ContentStateRenderer : EventListener {
    override fun dispatch(fragment: DashboardFragment) {
        with(fragment) {
            stopShimmer()
            clearItemAnimations()
            showWelcomeDialog()
            requestLocationPermission()

            binding.run {
                weatherCard.root.visibility = View.VISIBLE
                // Clearing the refresh flag stops a running pull-to-refresh spinner once content
                // is shown.
                swipeRefresh.isRefreshing = false
                content.visibility = View.VISIBLE
                recycler.visibility = View.VISIBLE
                editControls.visibility = View.GONE
                editControlsSecondary.visibility = View.GONE

                // The welcome card stays hidden once the IS_WELCOME_CARD_CLOSED preference is
                // true. A missing key reads as false, so on first use the card shows.
                welcomeCard.root.visibility =
                    if (dashboardViewModel.preferences.sharedPreferences.getBoolean(
                            "IS_WELCOME_CARD_CLOSED",
                            false
                        ) == true
                    ) View.GONE else View.VISIBLE

                // The village card needs dev tools enabled and a card state that is not true; a null
                // state counts as not true.
                villageWelcomeCard.root.visibility =
                    if (appViewModel.isDevToolsEnabled() && dashboardViewModel.cardState.value?.data != true) View.VISIBLE else View.GONE

                footer.root.visibility = View.VISIBLE
            }
        }
    }
}
