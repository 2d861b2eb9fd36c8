/*
 * Handles a tap on a property invitation by navigating from the property list to its settings
 * screen. The propertyId and propertyName go into the bundle under the PROPERTY_ID and
 * PROPERTY_NAME keys, and no navigation options are passed.
 */
package app.property.callbacks

import app.model3.UserInvitation
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyListFragment

class PropertyClickNavigator(private val fragment: PropertyListFragment) : (UserInvitation) -> Unit {
    override fun invoke(property: UserInvitation) {
        val bundle = bundleOf(
            "PROPERTY_ID" to property.propertyId,
            "PROPERTY_NAME" to property.propertyName
        )
        fragment.navController.navigate(
            R.id.action_propertyListFragment_to_propertySettingsFragment,
            bundle,
            null
        )
    }
}
