/*
 * Reacts to a subscription resource's load state on the dashboard. Loading shows the
 * missing-weather state with the loading indicator, and success requests fresh coordinates. Error
 * cancels any pending job, marks the location unavailable and shows the no-subscription weather
 * message. Success and error both clear treasuryRefreshNeeded, and every other status is ignored.
 */
package app.home3

import app.events.NoDataWeatherRenderer
import com.pelrotix.halo.R
import app.util2.Resource
import app.util2.LoadState as Status

internal class LoadingSubscriptionStateHandler(private val home: DashboardFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            // LOADING is what sets this handler apart from SubscriptionStateHandler, which ignores
            // it.
            Status.LOADING -> {
                home.showWeatherMissing()
                home.setLoading(true)
            }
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
