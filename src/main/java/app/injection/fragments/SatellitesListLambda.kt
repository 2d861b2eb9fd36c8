/*
 * Renders a provider's satellites after a successful load and hides the loading indicator; other
 * statuses leave the view untouched.
 */
package app.injection.fragments

import android.view.View
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.utilities.dormebex.SatelliteListFragment
import providers.ProviderEntity

class SatellitesListLambda(val fragment: SatelliteListFragment) : Function1<Resource<ProviderEntity?>, Unit> {
    override fun invoke(status: Resource<ProviderEntity?>) {
        if (status.status == LoadState.SUCCESS) {
            // Null data or a missing satellites list becomes empty.
            val list = status.data?.satellites?.data ?: emptyList()
            fragment.viewBinding.lsSatellitesLoading.visibility = View.GONE
            // For example, 0 satellites gives GONE and 3 gives VISIBLE; the list is submitted
            // either way.
            fragment.viewBinding.rvSatellites.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            fragment.adapter.submitList(list)
        }
    }
}
