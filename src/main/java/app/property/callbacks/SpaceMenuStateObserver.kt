/*
 * Sets the add button and the edit menu item from an access result. Access counts only on SUCCESS
 * with hasAccess true, so LOADING and ERROR disable adding and hide editing.
 */
package app.property.callbacks

import app.property.tasks.AccessState
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceListFragment

class SpaceMenuStateObserver(
    private val fragment: PropertySpaceListFragment,
) : (Resource<AccessState>) -> Unit {
    override fun invoke(result: Resource<AccessState>) {
        val listener = fragment.networkStatusListener
        val isOnline = listener.networkAvailableFlow.value
        val isAccessAllowed =
            when (result.status) {
                LoadState.SUCCESS -> result.data?.hasAccess == true
                else -> false
            }

        // Network state is read once per result, so a later connectivity change alone does not
        // update the button.
        fragment.binding.btnAdd.isEnabled = isOnline && isAccessAllowed
        fragment.binding.tbPropertySpaceList.menu
            .findItem(R.id.property_space_list_edit)
            ?.isVisible = isAccessAllowed
    }
}
