/*
 * Fills a lazy grid with one cell per avatar in the given state. Each cell is drawn by a single
 * PropertyGridItemContent that all cells share.
 */
package app.property.callbacks

import com.pelrotix.halo.domain.property.PropertyViewModel

class PropertyGridContent(
    val state: PropertyViewModel.AvatarState,
    val itemState: coil.ImageLoader,
    val onSelect: (Int) -> Unit,
) : (androidx.compose.foundation.lazy.grid.LazyGridScope) -> Unit {

    override fun invoke(lazyGrid: androidx.compose.foundation.lazy.grid.LazyGridScope) {
        // The avatar list is read once, so the item count and ListItemAccessor use the same list.
        val items = state.avatars
        val itemContent = PropertyGridItemContent(items, itemState, state, onSelect)
        lazyGrid.b(
            items.size,
            ListItemAccessor(items)
        ) { index ->
            with(itemContent) { invoke(index) }
        }
    }
}
