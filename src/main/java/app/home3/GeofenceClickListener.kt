/*
 * Click listener switching on kind: 0 hides the village welcome card, 1 navigates up from geofence
 * home, and other kinds delete the tapped payment profile.
 */
package app.home3

import android.view.View
import com.pelrotix.halo.databinding.DashboardBinding
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import app.wallet.ui2.PaymentProfilesAdapter

class GeofenceClickListener(
	private val target: Any,
	private val kind: Int = 0
): View.OnClickListener {
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val binding = target as DashboardBinding
				// Hides the village card for this view only; nothing is persisted.
				binding.villageWelcomeCard.root.visibility = View.GONE
			}
			1 -> {
				val fragment = target as GeofenceHomeFragment
				fragment.navController.value.navigateUp()
			}
			else -> {
				val viewHolder = target as PaymentProfilesAdapter.PaymentProfileViewHolder
				// The position is read at click time and is NO_POSITION (-1) if the row has just
				// left the adapter.
				viewHolder.onDelete(viewHolder.absoluteAdapterPosition)
			}
		}
	}
}
