/*
 * Renders a list result into ResourcesFragment2. Visibility of the empty message, the list and the
 * loading view is set first, from the status and whether the list has items. On success it calls
 * updateLayout, then feeds the same items to the grid adapter before the list adapter. On error it
 * shows a toast of the message.
 */
package app.resources.callbacks

import android.view.View
import com.pelrotix.halo.ui.resources.ResourcesFragment2
import app.model.page.DataListWrapper
import app.resource.ResourceCommon
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class ResourceStateRenderer(
    private val fragment: ResourcesFragment2
) : (Resource<*>) -> Unit {

    override fun invoke(resource: Resource<*>) {
        with(fragment) {
            with(binding) {
                // Visible when not loading and either the status is ERROR or the list is null or
                // empty. For example, SUCCESS with an empty list shows it, and ERROR with items
                // still shows it.
                tvNoResources.visibility =
                    if (resource.status != LoadState.LOADING && (resource.status == LoadState.ERROR || ((resource.data as DataListWrapper<*>?)?.data.isNullOrEmpty())))
                        View.VISIBLE
                    else
                        View.GONE

                // Requires SUCCESS and a non-empty list, so an ERROR result hides the list even if
                // the data carries items.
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
                    // Null data on SUCCESS leaves both adapters and the layout unchanged.
                    resource.data?.let { list ->
                        fragment.updateLayout()

                        val wrapper = list as DataListWrapper<ResourceCommon>

                        resourcesGridAdapter.submitList(wrapper.data)
                        resourcesListAdapter.submitList(wrapper.data)
                    }
                }

                LoadState.ERROR -> {
                    // A null message is replaced by an empty string.
                    FragmentDialogs.showErrorToast(fragment, resource.message ?: "")
                }

                else -> {}
            }
        }
    }
}
