/*
 * Sets lsLoading to VISIBLE for a LOADING status and to GONE for any other status. The body is
 * identical to LoadingIndicatorToggle.
 */
package app.resources.callbacks

import android.view.View
import com.pelrotix.halo.ui.resources.ResourcesFragment2
import app.util2.LoadState
import app.util2.Resource

class LoadingIndicatorUpdater(
    private val fragment: ResourcesFragment2
) : (Resource<*>) -> Unit  {
    override fun invoke(resource: Resource<*>) {
        with(fragment) {
            with(binding) {
                lsLoading.visibility = if (resource.status == LoadState.LOADING) View.VISIBLE else View.GONE
            }
        }
    }
}
