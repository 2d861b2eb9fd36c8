/*
 * Opens the space creation screen for the list fragment's property, passing its id under
 * PROPERTY_ID to the navigator read from fragmentScope.
 */
package app.property.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceListFragment

class SpaceCreateClickListener(private val fragment: PropertySpaceListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val navigator = fragment.fragmentScope.value
        // Navigation arguments for the space creation screen
        val extras = androidx.core.os.bundleOf("PROPERTY_ID" to fragment.propertyId)
        navigator.navigate(R.id.action_spaceListFragment_to_spaceCreateFragment, extras, null)
    }
}
