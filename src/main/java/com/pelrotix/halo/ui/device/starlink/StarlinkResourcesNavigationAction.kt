/*
 * Navigates to the resources screen, passing the given model number, which may be null, under the
 * "model_number" bundle key.
 */
package com.pelrotix.halo.ui.device.starlink

import androidx.core.os.bundleOf
import com.pelrotix.halo.R

class StarlinkResourcesNavigationAction(private val fragment: StarlinkFragment) : (String?) -> Unit {
    override operator fun invoke(it: String?) {
        val args = bundleOf("model_number" to it)
        val controller = fragment.navController
        controller.navigate(R.id.action_starlinkFragment_to_resourcesFragment, args)
    }
}
