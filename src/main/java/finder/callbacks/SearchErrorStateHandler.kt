/*
 * Reacts to a search Resource whose data type is not checked. lsLoading is visible only while
 * LOADING. SUCCESS navigates to the finder type's search destination with searchArgs. ERROR shows
 * a cancelable dialog. Any other status only updates the indicator.
 */
package finder.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import app.util2.showConfirmDialog
import app.util2.LoadState
import app.util2.Resource

class SearchErrorStateHandler(
    private val fragment: FinderFragment
) : Function1<Resource<*>, Unit> {
    override fun invoke(loading: Resource<*>) {
        fragment.binding.lsLoading.visibility = if (loading.status == LoadState.LOADING) View.VISIBLE else View.GONE
        when (loading.status) {
            LoadState.SUCCESS -> {
                fragment.addressState.navigate(fragment.finderType.searchDestinationId, fragment.searchArgs, null)
            }
            LoadState.ERROR -> {
                // Uses the Resource message if there is one, else the generic unknown-error text.
                // The back button's listener adds no action of its own.
                fragment.showConfirmDialog(
                    title = fragment.getString(R.string.satellite_provider_error),
                    message = loading.message ?: fragment.getString(R.string.towers_unknown_error),
                    positiveButton = fragment.getString(R.string.finder_dialog_back),
                    listener = DismissDialogAction2,
                    cancelable = true
                )
            }
            else -> {}
        }
    }
}
