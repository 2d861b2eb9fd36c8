/*
 * On any click, navigates up from the account wallet fragment through its insets; the clicked view
 * is not used.
 */
package app.wallet.ui

import android.view.View
import com.pelrotix.halo.ui.settings.wallet.AccountWalletFragment

class AccountWalletRefreshClickListener(
    private val fragment: AccountWalletFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(fragment) {
            with(insets) {
                navigateUp()
            }
        }
    }

}
