/*
 * Drives the providers screen from a load status: it toggles the loading indicator, shows a
 * cancelable error dialog on ERROR, and on SUCCESS navigates to the satellites screen with this
 * fragment's own arguments.
 */
package app.injection.fragments

import android.view.View
import app.util2.LoadState
import app.util2.Resource
import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment

class ProvidersStateLambda(val fragment: ProvidersFragment) : Function1<Resource<*>, Unit> {
    override fun invoke(status: Resource<*>) {
        // The indicator is visible only while LOADING; every other status, SUCCESS and ERROR
        // included, hides it first.
        fragment.binding.lsProvidersLoading.visibility =
            if (status.status == LoadState.LOADING) View.VISIBLE else View.GONE
        when (status.status) {
            LoadState.ERROR -> {
                val title = fragment.getString(R.string.satellite_error)
                // Falls back to a generic unknown-error string when the resource carries no
                // message.
                val message = status.message ?: fragment.getString(R.string.towers_unknown_error)
                val actionText = fragment.getString(R.string.finder_dialog_back)
                fragment.showConfirmDialog(
                    title,
                    message,
                    actionText,
                    DismissDialogLambda,
                    isCancelable = true
                )
            }
            // Only advance to next step in process if this appears successful
            LoadState.SUCCESS -> fragment.navController.navigate(
                R.id.action_providersFragment_to_satellitesFragment,
                fragment.arguments,
                null
            )

            else -> {}
        }
    }
}
