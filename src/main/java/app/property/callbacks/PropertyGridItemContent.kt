/*
 * Draws one avatar cell for a grid index as a PhotoSelectionBadge. The cell is marked selected
 * when its index matches the state's selected index, and clicking it reports that index.
 */
package app.property.callbacks

import androidx.compose.runtime.Composable
import com.pelrotix.halo.domain.property.AvatarSource
import com.pelrotix.halo.domain.property.PropertyViewModel

class PropertyGridItemContent(
    val items: List<AvatarSource>,
    val itemState: coil.ImageLoader,
    val viewState: PropertyViewModel.AvatarState,
    val onSelect: (Int) -> Unit,
) {

    @Composable
    operator fun h1.v_2.invoke(index: Int) {
        // An index outside items throws here.
        val source = items[index]
        // When selectedIndex is null, no cell is selected. For example, selectedIndex 2 marks only
        // the cell at index 2.
        PhotoSelectionBadge(
            source = source,
            itemState = itemState,
            selected = viewState.selectedIndex != null && index == viewState.selectedIndex,
            onClick = {
                onSelect(index)
            }
        )
    }
}
