/*
 * Loads the next order history page when the list has been scrolled to its bottom and comes to
 * rest, as long as no cancel request is loading; the load runs on the view model's I/O dispatcher.
 */
package app.orders

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.ui.settings.orderhistory.OrderHistoryFragment
import kotlinx.coroutines.launch
import app.util2.LoadState

class OrderHistoryScrollListener(private val fragment: OrderHistoryFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Load the next page once the list has been scrolled to the bottom and come to rest.
        if (!recyclerView.canScrollVertically(1) &&
            recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE &&
            fragment.viewModel.cancelState.value?.status != LoadState.LOADING) {
            val viewModel = fragment.viewModel
            // viewModelScope ties the load to the view model's lifetime, not to the view's.
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                viewModel.loadNextPage()
            }
        }

        super.onScrollStateChanged(recyclerView, newState)
    }
}
