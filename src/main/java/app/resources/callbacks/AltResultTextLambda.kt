/*
 * Opens a resource's url as an external link through the fragment; a resource with a null url is
 * skipped.
 */
package app.resources.callbacks

import app.resource.ResourceCommon
import com.pelrotix.halo.ui.resources.ResourcesFragment3

class AltResultTextLambda(private val resources: ResourcesFragment3) : (ResourceCommon) -> Unit {


    override operator fun invoke(resource: ResourceCommon) {
        val temp=resource.url
        if(temp!=null) {
        resources.openExternalLink(temp)
        }
    }
    }
