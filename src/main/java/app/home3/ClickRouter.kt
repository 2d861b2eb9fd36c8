/*
 * Shared click listener whose integer kind picks the behaviour: kind 0 opens the add-device dialog
 * from the dashboard when online, and any other kind forwards the click to a search-result row
 * with its adapter position.
 */
package app.home3

import android.view.View
import com.pelrotix.halo.R
import geofence.ui.SearchResultsAdapter
import app.util2.showAddDeviceDialog
import app.util2.showFormattedToast

class ClickRouter(
	private val target: Any,
	private val kind: Int = 0
): View.OnClickListener {
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				// kind 0 needs a DashboardFragment target; any other type throws
				// ClassCastException.
				val fragment = target as DashboardFragment
				if (fragment.networkStatusListener.networkAvailableFlow.value) {
					val title = fragment.getString(R.string.dialog_add_device)
					showAddDeviceDialog(fragment, title, NavigationActionLambda(fragment))
				} else {
					showFormattedToast(fragment, R.string.not_available_without_internet, type = 1)
				}
			}
			else -> {
				val viewHolder = target as SearchResultsAdapter.SearchResultViewHolder
				viewHolder.onClick(viewHolder.absoluteAdapterPosition)
			}
		}
	}
}
