/*
 * Observer for the plan name. On success it stores the name in the fragment's planName, using ""
 * when the data is null. Loading calls the fragment's loading state, and every other status is
 * ignored.
 */
package app.weldebex.ui

import com.pelrotix.halo.ui.settings.weldebex.WeldeBexFragment
import app.util2.LoadState
import app.util2.Resource

class WeldeBexNameObserver(
    private val fragment: WeldeBexFragment
) : (Resource<String>) -> Unit {

    override fun invoke(resource: Resource<String>) {
        val fragment = this.fragment
        when (resource.status) {
            LoadState.SUCCESS -> {
                fragment.planName = resource.data ?: ""
            }
            LoadState.LOADING -> {
                WeldeBexFragment.showLoadingState(fragment)
            }
            else -> {}
        }
    }
}
