/*
 * Handles an error result for the payment profile list by hiding the loading indicator first, then
 * showing a snackbar only when the message is non-null.
 */
package app.wallet.ui

import android.view.View
import app.util2.FragmentDialogs.showSnackbar
import com.pelrotix.halo.ui.settings.wallet.PaymentProfilesListFragment

class PaymentProfilesErrorObserver(private val fragment: PaymentProfilesListFragment) : (String?) -> Unit {
    override fun invoke(res: String?) {
        fragment.binding.lsLoading.visibility = View.GONE
        res?.let { showSnackbar(fragment, it) }
    }
}
