package finder

import android.view.View
import androidx.lifecycle.Observer
import app.util2.LoadState
import app.util2.Resource
import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import finder.callbacks.DismissDialogAction2
import providers.ProviderType

/**
 * Shows the loading view while the satellite providers load, then opens the providers screen with
 * the search's arguments, or tells the user that the search failed.
 */
class SatelliteResultsHandler(private val fragment: FinderFragment) : Observer<Resource<ProviderType?>> {
    override fun onChanged(value: Resource<ProviderType?>) {
        fragment.binding.lsLoading.visibility = if (value.status == LoadState.LOADING) View.VISIBLE else View.GONE
        when (value.status) {
            LoadState.SUCCESS ->
                fragment.addressState.navigate(fragment.finderType.searchDestinationId, fragment.searchArgs, null)
            LoadState.ERROR -> fragment.showConfirmDialog(
                title = fragment.getString(R.string.satellite_provider_error),
                message = value.message ?: fragment.getString(R.string.towers_unknown_error),
                positiveButton = fragment.getString(R.string.finder_dialog_back),
                listener = DismissDialogAction2,
                cancelable = true
            )
            else -> {}
        }
    }
}
