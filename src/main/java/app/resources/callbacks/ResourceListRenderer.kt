/*
 * Renders a list result into ResourcesFragment2. It sets the visibility of the empty message, the
 * list and the loading view from the status and item count. On success it calls updateLayout and
 * submits the items to resourcesListAdapter only, so the grid adapter keeps whatever it held
 * before. On error it shows a toast.
 */
package app.resources.callbacks

import android.view.View
import com.pelrotix.halo.ui.resources.ResourcesFragment2
import app.model.page.DataListWrapper
import app.resource.ResourceCommon
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class ResourceListRenderer(
    private val fragment: ResourcesFragment2
) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        with(fragment) {
            with(binding) {
                // The empty message shows on ERROR, or when a finished result has a null or empty
                // list. For example, SUCCESS with zero items shows the message and hides
                // rvResources.
                tvNoResources.visibility =
                    if (resource.status != LoadState.LOADING && (resource.status == LoadState.ERROR || ((resource.data as DataListWrapper<*>?)?.data.isNullOrEmpty())))
                        View.VISIBLE
                    else
                        View.GONE

                // The list view shows only for SUCCESS with one or more items, so it is never
                // visible at the same time as tvNoResources.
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
                    // A null data value on SUCCESS skips both updateLayout and the submit.
                    resource.data?.let { list ->
                        updateLayout()

                        resourcesListAdapter.submitList((list as DataListWrapper<ResourceCommon>).data)
                    }
                }

                LoadState.ERROR -> {
                    // An error without a message shows an empty string.
                    FragmentDialogs.showErrorToast(fragment, resource.message ?: "")
                }

                else -> {}
            }
        }
    }
}
