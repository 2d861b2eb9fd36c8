/*
 * Navigates from the space list to the settings screen of the tapped space. It passes the space's
 * id, its nickname as the space name and the fragment's property id.
 */
package app.property.callbacks

import androidx.core.os.bundleOf
import app.model3.PropertySpace
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceListFragment

class OpenSpaceSettingsAction(
    private val fragment: PropertySpaceListFragment,
) : (PropertySpace) -> Unit {
    override fun invoke(space: PropertySpace) {
        // The fragment's fragmentScope value serves as the navigation controller here.
        val navController = fragment.fragmentScope.value
        val bundle =
            bundleOf(
                "PROPERTY_SPACE_ID" to space.id,
                "PROPERTY_SPACE_NAME" to space.nickname,
                "PROPERTY_ID" to fragment.propertyId,
            )
        navController.navigate(
            R.id.action_spaceListFragment_to_spaceSettingsFragment,
            bundle,
            null,
        )
    }
}
