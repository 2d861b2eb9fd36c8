/*
 * Moves the list's selection to the tapped space and saves its id; tapping the already selected
 * space does nothing.
 */
package app.property.callbacks

import app.model3.PropertySpace
import com.pelrotix.halo.ui.property.PropertySpaceListFragment

class SpaceClickHandler(
    private val fragment: PropertySpaceListFragment,
) : (PropertySpace) -> Unit {
    override fun invoke(clickedSpace: PropertySpace) {
        if (!clickedSpace.isSelected) {
            val adapter = fragment.propertySpaceAdapter
            val currentList = adapter.currentList
            currentList.forEachIndexed { index, space ->
                space.isSelected = space == clickedSpace
                // Every row is notified because the flag is changed on the existing items rather
                // than through a new list.
                fragment.propertySpaceAdapter.notifyItemChanged(index)
            }
            fragment.viewModel.preferencesStorage.setSelectedPropertySpaceId(clickedSpace.id)
        }
    }
}
