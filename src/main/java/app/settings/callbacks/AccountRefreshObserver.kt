/*
 * Re-binds the account details on the given settings fragment whenever it receives true; false
 * does nothing.
 */
package app.settings.callbacks

import com.pelrotix.halo.ui.settings.AccountSettingsFragment

class AccountRefreshObserver(
    private val fragment: AccountSettingsFragment
): (Boolean) ->Unit{
    override operator fun invoke(b: Boolean) {
        if (b) {
            fragment.bindAccountDetails()
        }
    }
}
