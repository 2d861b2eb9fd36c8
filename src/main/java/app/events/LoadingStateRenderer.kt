/*
 * Shows the dashboard loading state. After clearing item animations it hides every content
 * section, edit control, welcome card and the footer, then makes the shimmer placeholder visible
 * and starts it.
 */
package app.events

import android.view.View
import app.home3.DashboardFragment
import app.home3.weatherCard
import app.home3.recycler

class LoadingStateRenderer : EventListener {
    override fun dispatch(fragment: DashboardFragment) {
        with(fragment) {
            clearItemAnimations()

            binding.run {
                weatherCard.root.visibility = View.GONE
                content.visibility = View.GONE
                recycler.visibility = View.GONE
                editControls.visibility = View.GONE
                editControlsSecondary.visibility = View.GONE
                welcomeCard.root.visibility = View.GONE
                villageWelcomeCard.root.visibility = View.GONE
                footer.root.visibility = View.GONE

                // Started here. The content, edit and error renderers each call stopShimmer when
                // they take over.
                shimmer.root.apply {
                    visibility = View.VISIBLE
                    startShimmer()
                }
            }
        }
    }
}
