package app.norlator

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.model2.NorlaTorComplete
import app.notification.RemoveInboxMessageJob
import app.notifications3.SwipeActionCallback
import app.settings.callbacks.showConfirmationDialog
import app.util2.showToastMessage
import com.pelrotix.halo.R
import kotlinx.coroutines.launch

/**
 * The label must not be null: the non-null assertion throws at construction, before the base class
 * receives it.
 */
class NorlaTorSwipeCallback(
    val fragment: NorlaTorFragment,
    label: String?,
    color: Int,
) : SwipeActionCallback(label!!, color) {

    override fun onSwipeAction(viewHolder: RecyclerView.ViewHolder) {
        // When offline, a toast is shown and no confirmation dialog opens.
        if (!fragment.networkStatusListener.isConnected.value) {
            fragment.showToastMessage(R.string.not_available_without_internet)
            return
        }
        // The row's adapter position is read when the user confirms, not at swipe time, and the
        // item there must be an NorlaTorComplete or the cast throws.
        fragment.showConfirmationDialog(
            title = fragment.getString(R.string.dialog_alert),
            message = fragment.getString(R.string.account_inbox_remove_message),
            positiveBtnText = fragment.getString(R.string.dialog_accept),
            positiveClickListener = { _, _ ->
                val viewModel = fragment.getNorlaTorViewModel()
                val inboxComplete =
                    fragment.norlaTorAdapter.getItem(viewHolder.bindingAdapterPosition) as NorlaTorComplete
                val id = inboxComplete.messageId
                viewModel.viewModelScope.launch(
                    viewModel.dispatchers.io(),
                    block = RemoveInboxMessageJob(viewModel, id)
                )
            },
            negativeBtnText = fragment.getString(R.string.dialog_cancel),
            negativeClickListener = { _, _ ->
                // Re-attaching the helper restores the swiped row
                fragment.itemTouchHelper?.attachToRecyclerView(null)
                fragment.itemTouchHelper?.attachToRecyclerView(fragment.getViewBinding().recyclerView)
            },
        )
    }
}
