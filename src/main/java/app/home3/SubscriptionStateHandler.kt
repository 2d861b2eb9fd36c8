/*
 * Handles the outcome of a subscription resource on the dashboard. Success requests fresh
 * coordinates. Error cancels any pending job, marks the location unavailable and renders the
 * no-subscription weather message. Both outcomes clear treasuryRefreshNeeded, and LOADING falls
 * into the ignored branch, so no loading state is shown.
 */
package app.home3

import app.events.NoDataWeatherRenderer
import com.pelrotix.halo.R
import app.util2.Resource
import app.util2.LoadState as Status

internal class SubscriptionStateHandler(private val home: DashboardFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                home.coordinatesViewModel.refresh()
                home.treasuryRefreshNeeded = false
            }
            Status.ERROR -> {
                home.pendingJob?.cancel()
                home.setLocationUnavailable(true)
                NoDataWeatherRenderer(R.string.no_subscription_weather).render(home)
                home.treasuryRefreshNeeded = false
            }
            else -> Unit
        }
    }
}
