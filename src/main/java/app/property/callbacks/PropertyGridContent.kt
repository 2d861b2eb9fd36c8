package app.property.callbacks

import com.pelrotix.halo.domain.property.PropertyViewModel

class PropertyGridContent(
    val state: PropertyViewModel.AvatarState,
    val itemState: n7.g_2,
    val onSelect: (Int) -> Unit,
) : (h1.m0_2) -> Unit {

    override fun invoke(lazyGrid: h1.m0_2) {
        // Count and lookups use this single list.
        val items = state.avatars
        // One item-content object serves every cell, sharing state, itemState and onSelect.
        val itemContent = PropertyGridItemContent(items, itemState, state, onSelect)
        lazyGrid.b(
            items.size,
            ListItemAccessor(items)
        ) { index ->
            with(itemContent) { invoke(index) }
        }
    }
}
