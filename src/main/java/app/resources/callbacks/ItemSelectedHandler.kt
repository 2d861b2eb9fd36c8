/*
 * Passes each selected resource, with the stored fragment, to
 * ResourcesFragment2.handleResourceClick, the same call ItemClickHandler makes.
 */
package app.resources.callbacks

import com.pelrotix.halo.ui.resources.ResourcesFragment2
import app.resource.ResourceCommon

class ItemSelectedHandler(
    private val fragment: ResourcesFragment2
) : (ResourceCommon) -> Unit {

    override fun invoke(resource: ResourceCommon) {
        ResourcesFragment2.handleResourceClick(fragment, resource)
    }
}
