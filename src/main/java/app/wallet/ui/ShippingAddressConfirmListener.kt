/*
 * Reacts to a dialog confirmation for one shipping address by pairing a visible progress view with
 * a default-address load that runs on the view model's IO dispatcher.
 */
package app.wallet.ui

import android.content.DialogInterface
import android.view.View
import app.billing3.ShippingAddress
import com.pelrotix.halo.ui.settings.wallet.ShippingAddressesListFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import payments.profile.ShippingAddressesDefaultLoader

/**
 * Dialog confirmation: shows the loading indicator and starts the background work for [shippingAddress].
 */
class ShippingAddressConfirmListener(private val fragment: ShippingAddressesListFragment, private val shippingAddress: ShippingAddress) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // Set before the launch so the indicator appears at once. This class never hides it;
        // ShippingAddressesErrorObserver and ShippingAddressesListStateObserver set it back to
        // GONE.
        fragment.binding.lsLoading.visibility = View.VISIBLE
        // The work runs in viewModelScope, so it keeps running after the dialog closes and is
        // cancelled only when the view model is cleared.
        fragment.viewModel.viewModelScope.launch(fragment.viewModel.dispatchers.io()) {
            ShippingAddressesDefaultLoader(fragment.viewModel, shippingAddress).invoke()
        }
    }
}
