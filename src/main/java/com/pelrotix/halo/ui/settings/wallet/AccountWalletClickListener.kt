package com.pelrotix.halo.ui.settings.wallet

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R

/**
 * The wallet screen's add buttons and toolbar menu: [kind] 1 opens an empty shipping address form,
 * 2 an empty payment profile form; the menu's "return to dashboard" goes back to the home screen.
 */
class AccountWalletClickListener(
    private val fragment: AccountWalletFragment,
    private val kind: Int = 0,
) : View.OnClickListener, Toolbar.OnMenuItemClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            1 -> fragment.insets.navigate(R.id.action_accountWalletFragment_to_shippingAddressDetailsFragment, null, null)
            2 -> fragment.insets.navigate(R.id.paymentProfileDetailsFragment, null, null)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.returnToDashboard) {
            fragment.insets.popBackStack(R.id.homeFragment, false)
        }
        return true
    }
}
