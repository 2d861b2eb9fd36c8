package app.property.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceListFragment
import com.pelrotix.halo.ui.settings.wallet.AccountWalletFragment
import com.pelrotix.halo.ui.views.BorderlessSelectView

/**
 * kind picks both the cast and the action: 0 expects PropertySpaceListFragment, 1
 * AccountWalletFragment, anything else BorderlessSelectView; a mismatch throws ClassCastException.
 */
class SpaceListClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val listFragment = target as PropertySpaceListFragment
                // Returns to the home screen
                listFragment.fragmentScope.value.p(R.id.homeFragment, false)
            }
            1 -> {
                val walletFragment = target as AccountWalletFragment
                walletFragment.insets.navigate(R.id.action_accountWalletFragment_to_paymentProfilesListFragment, null, null)
            }
            else -> {
                val selectView = target as BorderlessSelectView
                // With no action set, the click does nothing.
                selectView.onClickListenerAction?.invoke()
            }
        }
    }
}
