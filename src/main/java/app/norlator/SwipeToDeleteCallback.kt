/*
 * Handles a swipe on an alert row by asking the user to confirm removal and then dismissing the
 * alert through the fragment's view model. While the network monitor reports no connection, a
 * toast is shown instead of the dialog. The alert's id is looked up only when the user accepts,
 * using the row's current adapter position.
 */
package app.norlator

import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import app.notifications3.SwipeActionCallback
import app.util2.FragmentDialogs
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.notification.dismissAlert
import kotlinx.coroutines.launch

class SwipeToDeleteCallback(
    private val fragment: DeviceAlertsFragment,
    actionText: String,
    actionColor: Int
) : SwipeActionCallback(actionText, actionColor) {

    override fun onSwipeAction(viewHolder: RecyclerView.ViewHolder) {
        if (!fragment.networkStatusListener.networkAvailableFlow.value) {
            val str = R.string.not_available_without_internet
            FragmentDialogs.showFormattedToast(
                fragment,
                str,
                emptyArray(),
                1
            )
            // Returns early, so no dialog is shown and nothing is removed while offline.
            return
        }
        val title = fragment.getString(R.string.dialog_alert)
        val message = fragment.getString(R.string.account_inbox_remove_message)
        val positive = fragment.getString(R.string.dialog_accept)
        // The position is read at accept time. bindingAdapterPosition can be NO_POSITION (-1) or
        // out of range by then, in which case getOrNull yields null and nothing is dismissed.
        val onPositiveClick = { dialog: DialogInterface, which: Int ->
            val position = viewHolder.bindingAdapterPosition
            val alertId = fragment.alertAdapter.currentList
                .getOrNull(position)
                ?.id

            if (alertId != null) {
                val viewModel = fragment.viewModel
                // Runs in the view model's scope, so the dismissal is not cancelled if the dialog
                // or fragment goes away.
                viewModel.viewModelScope.launch {
                    viewModel.dismissAlert(alertId)
                }
            }
        }
        val negative = fragment.getString(R.string.dialog_cancel)
        // Cancel does nothing beyond closing the dialog.
        val onNegativeClick = { dialog: DialogInterface, which: Int ->
        }
        FragmentDialogs.showConfirmDialog(
            fragment = fragment,
            title = title,
            message = message,
            positiveButtonText = positive,
            positiveButtonAction = onPositiveClick,
            negativeButtonText = negative,
            negativeButtonAction = onNegativeClick
        )
    }
}
