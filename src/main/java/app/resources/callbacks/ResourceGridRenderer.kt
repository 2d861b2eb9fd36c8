/*
 * Renders a list result into ResourcesFragment2. It first sets the visibility of the empty
 * message, the list and the loading view from the status and item count. Then, on success, it
 * calls updateLayout and submits the same items to the list adapter and then the grid adapter. On
 * error it shows a toast.
 */
package app.resources.callbacks

import android.view.View
import com.pelrotix.halo.ui.resources.ResourcesFragment2
import app.model.page.DataListWrapper
import app.resource.ResourceCommon
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class ResourceGridRenderer(
    private val fragment: ResourcesFragment2
) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        with(fragment) {
            with(binding) {
                // The empty message shows for ERROR, or for a non-loading result whose list is
                // null or empty. For example, SUCCESS with zero items shows it, and LOADING never
                // does.
                tvNoResources.visibility =
                    if (resource.status != LoadState.LOADING && (resource.status == LoadState.ERROR || ((resource.data as DataListWrapper<*>?)?.data.isNullOrEmpty())))
                        View.VISIBLE
                    else
                        View.GONE

                // rvResources shows only for SUCCESS with at least one item, which is the case
                // that hides tvNoResources, so at most one of the two is visible.
                rvResources.visibility = if (resource.status == LoadState.SUCCESS &&
                    !(resource.data as DataListWrapper<*>?)?.data.isNullOrEmpty()
                )
                    View.VISIBLE
                else
                    View.GONE

                lsLoading.visibility = if (resource.status == LoadState.LOADING)
                    View.VISIBLE
                else
                    View.GONE
            }

            when (resource.status) {
                LoadState.SUCCESS -> {
                    // A SUCCESS whose data is null skips updateLayout and leaves both adapters
                    // holding their previous lists.
                    resource.data?.let { list ->
                        updateLayout()

                        val item = list as DataListWrapper<ResourceCommon>
                        resourcesListAdapter.submitList(item.data)
                        resourcesGridAdapter.submitList(item.data)
                    }
                }

                LoadState.ERROR -> {
                    // A null message becomes an empty toast text.
                    FragmentDialogs.showErrorToast(fragment, resource.message ?: "")
                }

                else -> {}
            }
        }
    }
}
