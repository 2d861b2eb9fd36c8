/*
 * Turns each load result for the payment profile list into visibility changes on the loading
 * indicator, list, empty view and add button. A successful result with entries fills the adapter;
 * an error shows any message and leaves the screen.
 */
package app.wallet.ui

import android.view.View
import app.util2.LoadState
import app.util2.Resource
import app.util2.FragmentDialogs.showSnackbar
import app.model.page.DataListWrapper
import app.billing3.PaymentProfile
import com.pelrotix.halo.ui.settings.wallet.PaymentProfilesListFragment

class PaymentProfilesLoadObserver(
    private val fragment: PaymentProfilesListFragment
) : (Resource<*>) -> Unit {
    override fun invoke(res: Resource<*>) {
        with(fragment.binding) {
            // Only LOADING shows the spinner, so every other status, ERROR included, hides it
            // before its own branch runs.
            lsLoading.visibility = if (res.status == LoadState.LOADING) View.VISIBLE else View.GONE
            when (res.status) {
                LoadState.SUCCESS -> {
                    // A null wrapper, a null list and an empty list all take the empty-view branch
                    // below.
                    val data = (res.data as DataListWrapper<*>?)?.data
                    if (!data.isNullOrEmpty()) {
                        profilesList.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                        addButton.visibility = View.VISIBLE
                        // Each profile is copied with displayDelete set from
                        // editMode at the moment the data arrives.
                        fragment.adapter.submitList(data.map { (it as PaymentProfile).copy(displayDelete = fragment.editMode) })
                    } else {
                        profilesList.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                        addButton.visibility = View.VISIBLE
                    }
                }
                // The also block runs whether or not a message exists, so every error pops the
                // back stack, even when the message is null.
                LoadState.ERROR -> res.message?.let { showSnackbar(fragment, it) }.also { fragment.navController.popBackStack() }
                else -> Unit
            }
        }
    }
}
