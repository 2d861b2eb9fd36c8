/*
 * Drives the search screen from a Tower Resource. lsLoading is shown only during LOADING. SUCCESS
 * either navigates to the finder type's search destination or shows a no-results dialog, and ERROR
 * shows an error dialog. Both dialogs can be cancelled, and their back-button listeners add no
 * action of their own.
 */
package finder.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import app.tower.Tower
import app.util2.showConfirmDialog
import app.util2.LoadState
import app.util2.Resource

/**
 * Opens the search results, or tells the user that nothing was found or the search failed.
 */
class SearchResultsStateHandler(
    private val fragment: FinderFragment
) : Function1<Resource<Tower?>, Unit> {
    override fun invoke(towerState: Resource<Tower?>) {
        fragment.binding.lsLoading.visibility = if (towerState.status == LoadState.LOADING) View.VISIBLE else View.GONE
        when (towerState.status) {
            LoadState.SUCCESS -> {
                // A null Tower, null stations or an empty stations list all count as no results.
                if (towerState.data?.stations.isNullOrEmpty()) {
                    fragment.showConfirmDialog(
                        title = fragment.getString(R.string.no_results_found),
                        message = fragment.getString(R.string.try_to_change_params),
                        positiveButton = fragment.getString(R.string.finder_dialog_back),
                        listener = DismissDialogAction4,
                        cancelable = true
                    )
                } else {
                    // This navigation passes no argument bundle.
                    fragment.addressState.navigate(fragment.finderType.searchDestinationId, null, null)
                }
            }
            LoadState.ERROR -> {
                // Shows the Resource message if there is one, else the generic unknown-error text.
                fragment.showConfirmDialog(
                    title = fragment.getString(R.string.towers_error_title),
                    message = towerState.message ?: fragment.getString(R.string.towers_unknown_error),
                    positiveButton = fragment.getString(R.string.finder_dialog_back),
                    listener = DismissDialogAction3,
                    cancelable = true
                )
            }
            else -> {}
        }
    }
}
