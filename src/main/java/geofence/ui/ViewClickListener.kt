/*
 * Handles clicks for three unrelated targets, chosen by kind. Kind 0 opens the map style dialog
 * with the current style, the dark mode flag and a select handler. Kind 1 opens a payment profile
 * row. Any other kind runs a rounded select view's optional action. The target is cast inside each
 * branch, so a mismatched kind throws ClassCastException.
 */
package geofence.ui

import android.view.View
import app.util2.showMapStyleDialog
import app.wallet.ui2.PaymentProfilesAdapter
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import com.pelrotix.halo.ui.views.RoundedSelectView

class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as GeofenceHomeFragment

                showMapStyleDialog(
                    fragment.requireContext(),
                    fragment.appViewModelDelegate.value.getMapStyle(),
                    fragment.appViewModelDelegate.value.preferencesStorage.isDarkMode(),
                    GeofenceSelectHandler(fragment)
                )
            }
            1 -> {
                val target = target as PaymentProfilesAdapter.PaymentProfileViewHolder

                // The position is read at click time, so it matches where the row sits in the
                // adapter at that moment.
                target.onOpen(target.getAbsoluteAdapterPosition())
            }
            else -> {
                val view = target as RoundedSelectView

                // When no action is set, the click does nothing.
                view.onClickListenerAction?.invoke()
            }
        }
    }
}
