/*
 * Shows the result of a shipping-address load in the account wallet fragment. Loading shows
 * contentLoader, and an error shows an error dialog with the state's message and pops the back
 * stack. Success fills in the address nickname and location from one chosen address. Unlike the
 * payment-profile observer, this one never hides contentLoader or changes section visibility.
 */
package app.wallet.ui

import android.view.View
import app.billing3.ShippingAddress
import app.model.page.DataListWrapper
import com.pelrotix.halo.ui.settings.wallet.AccountWalletFragment
import app.util2.FragmentDialogs
import app.util2.Resource
import app.util2.LoadState as Status

class AccountWalletStateObserver(
    private val fragment: AccountWalletFragment,
) : (Resource<*>) -> Unit {

    override fun invoke(state: Resource<*>) {
        with(fragment) {
            when (state.status) {
                Status.LOADING -> {
                    binding.contentLoader.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    FragmentDialogs.showErrorDialog(1, fragment, state.message)
                    insets.popBackStack()
                }
                Status.SUCCESS -> {
                    // Null data, or a wrapper holding null, gives a null list, which is handled
                    // like an empty one below.
                    val shippingAddresses = (state.data as DataListWrapper<ShippingAddress>?)?.data
                    // An address marked default wins. Otherwise a non-empty list falls back to
                    // first(). A null or empty list leaves no address.
                    val shippingAddress = shippingAddresses?.firstOrNull(ShippingAddress::isDefault)
                        ?: shippingAddresses?.takeIf(List<ShippingAddress>::isNotEmpty)?.let { it.first() }
                    if (shippingAddress != null) {
                        val details = shippingAddress.details
                        // Joins address, city and state with commas, for example "1 Main St,
                        // Springfield, IL".
                        val addressLine = "${details?.address}, ${details?.city}, ${details?.state}"
                        with(binding) {
                            addresses.text = shippingAddress.nickname
                            location.text = addressLine
                            // A found address shows the default icon and hides the placeholder
                            // background; without one, the else branch reverses both.
                            addressesDefaultBackground.visibility = View.GONE
                            addressesDefaultIcon.visibility = View.VISIBLE
                        }
                    } else {
                        with(binding) {
                            addressesDefaultBackground.visibility = View.VISIBLE
                            addressesDefaultIcon.visibility = View.GONE
                        }
                    }
                }
                else -> Unit
            }
        }
    }

}
