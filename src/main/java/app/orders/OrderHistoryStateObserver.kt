/*
 * Renders each order history result in the fragment. The loading spinner follows the loading
 * status. A successful page fills the adapter or reveals the empty view. A failure shows a long
 * toast with its message and then leaves the screen.
 */
package app.orders

import android.view.View
import android.widget.Toast
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.orderhistory.OrderHistoryFragment
import app.model.page.DataListWrapper
import app.util2.LoadState
import app.util2.Resource
import app.util2.showFormattedToast
import app.billing3.Order as OrderHistoryEntry

class OrderHistoryStateObserver(private val fragment: OrderHistoryFragment) :
    (Resource<DataListWrapper<OrderHistoryEntry>>) -> Unit {

    override fun invoke(resource: Resource<DataListWrapper<OrderHistoryEntry>>) {
        fragment.binding.lsLoading.visibility =
            if (resource.status == LoadState.LOADING) View.VISIBLE else View.GONE

        when (resource.status) {
            LoadState.SUCCESS -> {
                val dataList = resource.data?.data

                // A null page and an empty list both count as empty, so the adapter keeps whatever
                // it showed before.
                if (!dataList.isNullOrEmpty()) {
                    fragment.adapter.submitList(dataList)
                } else {
                    fragment.binding.tvEmpty.visibility = View.VISIBLE
                }
            }

            LoadState.ERROR -> {
                fragment.showFormattedToast(R.string.order_history_error,
                    arrayOf(resource.message),
                    Toast.LENGTH_LONG
                )
                // Navigating up after the toast means a failed load never leaves the user on a
                // blank history screen.
                fragment.navController.navigateUp()
            }

            else -> {
                // No action needed.
            }
        }
    }
}
