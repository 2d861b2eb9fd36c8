/*
 * Shows the loading spinner in the order history screen while a resource is loading, and hides it
 * for every other status.
 */
package app.orders

import android.view.View
import com.pelrotix.halo.ui.settings.orderhistory.OrderHistoryFragment
import app.util2.LoadState
import app.util2.Resource

class LoadingVisibilityObserver(private val fragment: OrderHistoryFragment) :
    (Resource<*>) -> Unit {

    override fun invoke(resource: Resource<*>) {
        fragment.binding.lsLoading.visibility =
            if (resource.status == LoadState.LOADING) View.VISIBLE else View.GONE
    }
}
