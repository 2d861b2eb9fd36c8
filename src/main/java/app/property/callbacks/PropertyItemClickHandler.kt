/*
 * Handles a tap on a property row by making it the only selected item in the adapter's current
 * list, redrawing the list and saving its id and name to preferences storage.
 */
package app.property.callbacks

import app.model3.UserInvitation
import com.pelrotix.halo.ui.property.PropertyListFragment

class PropertyItemClickHandler(
    private val fragment: PropertyListFragment
) : (UserInvitation) -> Unit {
    override fun invoke(clickedProperty: UserInvitation) {
        // Tapping the row that is already selected does nothing, so there is no redraw and no
        // preference write.
        if (clickedProperty.isSelected) return

        // Update selection state
        fragment.userPropertiesAdapter.currentList.forEachIndexed { index, property ->
            (property as UserInvitation).isSelected = (property == clickedProperty)
        }

        // The selection flags were changed on the existing items in place, so every row is redrawn
        // explicitly instead of submitting a new list.
        fragment.userPropertiesAdapter.notifyDataSetChanged()

        // Save selected property info
        fragment.viewModel.apply {
            preferencesStorage.setSelectedPropertyId(clickedProperty.propertyId)
            preferencesStorage.setSelectedPropertyName(clickedProperty.propertyName)
        }
    }
}
