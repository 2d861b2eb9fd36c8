/*
 * On any click, navigates from the account wallet screen to the shipping addresses list through
 * the fragment's insets, passing no arguments or options.
 */
package app.wallet.ui

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.wallet.AccountWalletFragment

class AccountWalletAddressesClickListener(
    private val fragment: AccountWalletFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(fragment) {
            with(insets) {
                navigate(R.id.action_accountWalletFragment_to_shippingAddressesListFragment, null, null)
            }
        }
    }

}
