/*
 * This handles a swipe on an inbox row. Offline, it shows a toast and restores the row. Online, it
 * asks for confirmation, and accepting runs an InboxLoader for the swiped item's id on the view
 * model's IO dispatcher, while cancelling restores the row.
 */
package app.norlator

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.model2.NorlaTorComplete
import app.notification.InboxLoader
import app.notifications3.SwipeActionCallback
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import kotlinx.coroutines.launch

class NorlaTorSwipeCallback(
    val fragment: NorlaTorFragment,
    label: String?,
    color: Int,
) : SwipeActionCallback(label!!, color) {

    override fun onSwipeAction(viewHolder: RecyclerView.ViewHolder) {
        if (!fragment.networkStatusListener.networkAvailableFlow.value) {
            FragmentDialogs.showToast(1, fragment, fragment.getString(R.string.not_available_without_internet))
            // This is the same detach-and-reattach as the cancel path below, so an offline swipe
            // leaves the list unchanged.
            fragment.itemTouchHelper?.attachToRecyclerView(null)
            fragment.itemTouchHelper?.attachToRecyclerView(fragment.viewBinding.recyclerView)
            return
        }
        // The row's adapter position is read when the user confirms, not at swipe time, and the
        // item there must be an NorlaTorComplete or the cast throws.
        FragmentDialogs.showConfirmDialog(
            fragment = fragment,
            title = fragment.getString(R.string.dialog_alert),
            message = fragment.getString(R.string.account_inbox_remove_message),
            positiveButtonText = fragment.getString(R.string.dialog_accept),
            positiveButtonAction = { _, _ ->
                val viewModel = fragment.norlaTorViewModel
                val inboxComplete =
                    fragment.inboxAdapter.currentList[viewHolder.bindingAdapterPosition] as NorlaTorComplete
                val id = inboxComplete.id
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) { InboxLoader(viewModel, id).load() }
            },
            negativeButtonText = fragment.getString(R.string.dialog_cancel),
            negativeButtonAction = { _, _ ->
                // Re-attaching the helper restores the swiped row
                fragment.itemTouchHelper?.attachToRecyclerView(null)
                fragment.itemTouchHelper?.attachToRecyclerView(fragment.viewBinding.recyclerView)
            },
        )
    }
}
