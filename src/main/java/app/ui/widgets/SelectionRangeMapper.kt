package app.ui.widgets

import app.selection.SelectableItem
import app.selection.SelectionRange

/** Maps the item's anchor index to a range relative to its offset; null when there is no anchor. */
object SelectionRangeMapper : (SelectableItem) -> SelectionRange? {
    override fun invoke(item: SelectableItem): SelectionRange? =
        remap(item.anchorIndex(), item.offset)

    private fun remap(index: Int?, offset: Long): SelectionRange? {
        if (index == null) return null
        // toInt wraps offsets beyond Int range. For example, anchor 12 with offset 5 gives range 0
        // to 7.
        val start = offset.toInt()
        return SelectionRange(0, index - start)
    }
}
