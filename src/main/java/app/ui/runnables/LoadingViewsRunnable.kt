/*
 * Runs one of two merged callbacks, chosen by selector. When selector is 0, it calls onRefresh on
 * a Refreshable. Any other value puts a SingleBankPanelFragment into its loading state. The alert
 * is hidden, and each status area is swapped for a running shimmer placeholder. The fragment is
 * left untouched once hasStarted is true.
 */
package app.ui.runnables

import android.view.View
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment

class LoadingViewsRunnable(private val target: Any, private val selector: Int) : Runnable {

    // selector picks which of the merged callbacks runs
    override fun run() {
        when (selector) {
            0 -> (target as Refreshable).onRefresh()
            else -> (target as SingleBankPanelFragment).run {
                // The return leaves only this run block, which is the whole branch, so none of the
                // views below change.
                if (hasStarted) return@run

                binding.run {
                    alertLayout.visibility = View.GONE

                    // INVISIBLE, unlike GONE, keeps each status view's space in the layout while
                    // its shimmer is shown.
                    voltageStatusLayout.visibility = View.INVISIBLE
                    shimmerVoltage.shimmerLayout.run {
                        visibility = View.VISIBLE
                        startShimmer()
                    }

                    currentStatusLayout.visibility = View.INVISIBLE
                    shimmerCurrentStatus.shimmerLayout.run {
                        visibility = View.VISIBLE
                        startShimmer()
                    }

                    refreshControlView.visibility = View.INVISIBLE
                    shimmerRefreshControl.shimmerLayout.run {
                        visibility = View.VISIBLE
                        startShimmer()
                    }

                    // This pair starts the shimmer before hiding its info layout, the reverse of
                    // the three pairs above.
                    shimmerManufacturerInfo.shimmerLayout.run {
                        visibility = View.VISIBLE
                        startShimmer()
                    }
                    manufacturerInfo.infoLayout.visibility = View.INVISIBLE
                }
            }
        }
    }
}
