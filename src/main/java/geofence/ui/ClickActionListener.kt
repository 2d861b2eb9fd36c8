/*
 * Shares one click listener between two screens, chosen by kind. Kind 0 shows the geofence home
 * dialog if there is one. Any other value navigates from the shipping address list to the details
 * screen without arguments.
 */
package geofence.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import com.pelrotix.halo.ui.settings.wallet.ShippingAddressesListFragment

class ClickActionListener(val fragment: Fragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // A kind that does not match the fragment throws ClassCastException.
                val fragment = fragment as GeofenceHomeFragment

                fragment.dialog?.show()
            }
            else -> {
                val fragment = fragment as ShippingAddressesListFragment

                fragment.navController.navigate(
                    R.id.action_shippingAddressListFragment_to_shippingAddressDetailsFragment,
                    null,
                    null
                )
            }
        }
    }
}
