package app.property.callbacks

import android.view.View
import app.model.page.DataListWrapper
import app.model3.PropertySpace
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.property.PropertySpaceListFragment

class SpaceListStateObserver(
    private val fragment: PropertySpaceListFragment,
) : (Resource<DataListWrapper<PropertySpace>>) -> Unit {
    override fun invoke(result: Resource<DataListWrapper<PropertySpace>>) {
        when (result.status) {
            LoadState.SUCCESS -> {
                // A success with null data leaves the current list unchanged.
                result.data?.let { spaces ->
                    fragment.propertySpaceAdapter.submitList(spaces.data)
                    with(fragment.binding) {
                        tvError.visibility = View.GONE
                        // While the other load still runs, the spinner stays and the list waits.
                        rvPropertySpaces.visibility = if (lsLoading.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                }
            }
            LoadState.ERROR -> {
                // An ERROR state with no message shows an empty error text. The list is
                // then hidden in favour of the error text.
                val message = result.message ?: ""
                with(fragment.binding) {
                    rvPropertySpaces.visibility = View.GONE
                    tvError.text = message
                    tvError.visibility = View.VISIBLE
                }
            }
            else -> {}
        }
    }
}
