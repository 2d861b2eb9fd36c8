package app.home3

import android.view.View
import app.util2.LoadState
import app.util2.Resource

/**
 * Handles the loading / success / error UI state for the dashboard.
 * Shows the shimmer while loading; once the shimmer is hidden, toggles the
 * village card on success or error.
 */
class LoadingStateHandler(private val screen: DashboardFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            LoadState.LOADING -> {
                screen.binding.loadingShimmer.shimmerFrameLayout.visibility = View.VISIBLE
                screen.binding.loadingShimmer.shimmerFrameLayout.startShimmer()
            }

            LoadState.SUCCESS -> {
                // While the shimmer is visible, success leaves the village card as it is; the
                // shimmer must be hidden first.
                if (screen.binding.loadingShimmer.shimmerFrameLayout.visibility == View.VISIBLE) return
                screen.binding.villageWelcomeCard.root.visibility =
                    if (screen.appViewModel.isDevToolsEnabled() && (resource.data as Boolean?) != true)
                        View.VISIBLE
                    else View.GONE
            }

            LoadState.EMPTY -> Unit
            LoadState.ERROR -> {
                if (screen.binding.loadingShimmer.shimmerFrameLayout.visibility == View.VISIBLE) return
                // An error shows the village card only when dev tools are enabled.
                screen.binding.villageWelcomeCard.root.visibility =
                    if (!screen.appViewModel.isDevToolsEnabled()) View.GONE else View.VISIBLE
            }
        }
    }
}
