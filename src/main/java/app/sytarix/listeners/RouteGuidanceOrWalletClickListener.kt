/*
 * Click listener whose type chooses the action. Type 0 calls handleClick on a
 * RouteGuidanceFragment. Any other value navigates an AccountWalletFragment to shipping address
 * details. The fragment must be the class that its type expects, or the cast throws
 * ClassCastException on click.
 */
package app.sytarix.listeners

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import com.pelrotix.halo.ui.settings.wallet.AccountWalletFragment

internal class RouteGuidanceOrWalletClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(type){
            0 -> {
                (fragment as RouteGuidanceFragment).handleClick()
            }
            else -> {
                val iDS_shippingAddressDetailsFragment = R.id.action_accountWalletFragment_to_shippingAddressDetailsFragment
                (fragment as AccountWalletFragment).getNavController().navigate(iDS_shippingAddressDetailsFragment, null, null)
            }
        }
    }

}
