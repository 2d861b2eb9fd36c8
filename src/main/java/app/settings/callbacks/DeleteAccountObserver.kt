/*
 * Reflects the delete-account request in the fragment. The deleting indicator is visible only
 * while loading, and a toast reports success or, with the resource message filled in, the error.
 */
package app.settings.callbacks

import android.view.View
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.AccountSettingsFragment

class DeleteAccountObserver(
    private val fragment: AccountSettingsFragment,
):(Resource<*>) ->Unit{

    override fun invoke(resource: Resource<*>) {
        // This is set before the when, so every status, including ones the when ignores, either
        // shows or hides the indicator.
        fragment.binding.lsDeletingAccount.visibility = if (resource.status == LoadState.LOADING) View.VISIBLE else View.GONE
        when (resource.status) {
            LoadState.SUCCESS -> {
                FragmentDialogs.showFormattedToast(fragment, R.string.delete_account_success, arrayOf(), 1)
            }

            LoadState.ERROR -> {
                FragmentDialogs.showFormattedToast(fragment,
                    R.string.delete_account_error,
                    arrayOf(resource.message),
                    1)
            }

            else -> {}
        }
    }
}
