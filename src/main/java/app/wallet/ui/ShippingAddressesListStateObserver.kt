/*
 * Draws each loading, success or error resource for the shipping address list into the fragment's
 * views. Success chooses between the list and the empty view and feeds the adapter. Error reports
 * any message and leaves the screen.
 */
package app.wallet.ui

import android.view.View
import app.billing3.ShippingAddress
import app.model.page.DataListWrapper
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.settings.wallet.ShippingAddressesListFragment

class ShippingAddressesListStateObserver(private val fragment: ShippingAddressesListFragment) : (Resource<DataListWrapper<ShippingAddress>?>?) -> Unit {
    override fun invoke(addressResponse: Resource<DataListWrapper<ShippingAddress>?>?) {
        // A null emission leaves every view as it was.
        addressResponse ?: return

        // Visibility is set before the branch, so the spinner hides for success, error and any
        // other status alike.
        fragment.binding.lsLoading.visibility = if (addressResponse.status == LoadState.LOADING) View.VISIBLE else View.GONE
        when (addressResponse.status) {
            LoadState.SUCCESS -> {
                val addresses = addressResponse.data?.data
                // A null wrapper and an empty list both land here, for example data = null or
                // data.data = [].
                if (addresses.isNullOrEmpty()) {
                    fragment.binding.lsList.visibility = View.GONE
                    fragment.binding.lsEmpty.visibility = View.VISIBLE
                    fragment.binding.lsFooter.visibility = View.VISIBLE
                } else {
                    fragment.binding.lsList.visibility = View.VISIBLE
                    fragment.binding.lsEmpty.visibility = View.GONE
                    // The footer is shown in both branches, so it stays visible whenever a load
                    // succeeds.
                    fragment.binding.lsFooter.visibility = View.VISIBLE

                    // Each item is submitted as a copy whose delete control follows isSelecting
                    // and whose default flag is kept.
                    val listItemData = ArrayList<ShippingAddress>(addresses.size).apply {
                        addresses.forEach { addressItem ->
                            add(addressItem.copy(displayDelete = fragment.isSelecting))
                        }
                    }
                    fragment.adapter.submitList(listItemData)
                }
            }
            LoadState.ERROR -> {
                addressResponse.message?.let { FragmentDialogs.showSnackbar(fragment, it) }
                // The screen navigates up even when the message is null and no snackbar was shown.
                fragment.navController.navigateUp()
            }
            else -> {}
        }
    }
}
