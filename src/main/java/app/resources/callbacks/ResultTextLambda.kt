/*
 * Passes a resource's url to the fragment's openExternalLink, copying it to a local first so the
 * checked value is the one passed; null urls do nothing.
 */
package app.resources.callbacks

import app.resource.ResourceCommon
import com.pelrotix.halo.ui.resources.ResourcesFragment3

class ResultTextLambda(private val resources: ResourcesFragment3) : (ResourceCommon) -> Unit {


        override operator fun invoke(resource: ResourceCommon) {
            val temp=resource.url
            if(temp!=null) {
                resources.openExternalLink(temp)
            }
        }
    }
