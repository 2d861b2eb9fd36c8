/*
 * Passes each clicked resource, with the fragment stored at construction, to
 * ResourcesFragment2.handleResourceClick.
 */
package app.resources.callbacks

import com.pelrotix.halo.ui.resources.ResourcesFragment2
import app.resource.ResourceCommon

class ItemClickHandler(
    private val fragment: ResourcesFragment2
) : (ResourceCommon) -> Unit {
    override fun invoke(resource: ResourceCommon) {
        ResourcesFragment2.handleResourceClick(fragment, resource)
    }
}
