/*
 * Observes shipping address errors. Every emission hides the loading view, and only a non-null
 * message also shows a snackbar.
 */
package app.wallet.ui

import android.view.View
import app.util2.FragmentDialogs
import com.pelrotix.halo.ui.settings.wallet.ShippingAddressesListFragment

class ShippingAddressesErrorObserver(private val fragment: ShippingAddressesListFragment) : (String?) -> Unit {
    override fun invoke(error: String?) {
        fragment.binding.lsLoading.visibility = View.GONE
        error?.let { FragmentDialogs.showSnackbar(fragment, it) }
    }
}
