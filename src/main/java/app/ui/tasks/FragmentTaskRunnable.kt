package app.ui.tasks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.databinding.ShimmerPlaceholderBinding
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment

/**
 * A step a screen posts to run a moment later, picked by [kind]. 1 (the single-bank controller,
 * when a reconnect is asked for) puts the controller's sections into their loading state: each one
 * hidden behind its running shimmer, as LoadingViewsRunnable does for the panel screen. The
 * connection state handler stops the shimmers again.
 */
class FragmentTaskRunnable(private val fragment: Fragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> with((fragment as SingleBankControllerFragment).binding) {
                alertLayout.visibility = View.GONE
                statusPrimaryLayout.visibility = View.INVISIBLE
                startShimmer(shimmerStatusPrimary)
                statusLayout.visibility = View.INVISIBLE
                startShimmer(shimmerStatus)
                refreshControlView.visibility = View.INVISIBLE
                startShimmer(shimmerRefreshControl)
                startShimmer(shimmerManufacturerInfo)
            }
        }
    }

    private fun startShimmer(shimmer: ShimmerPlaceholderBinding) {
        shimmer.shimmerLayout.visibility = View.VISIBLE
        shimmer.shimmerLayout.startShimmer()
    }
}
