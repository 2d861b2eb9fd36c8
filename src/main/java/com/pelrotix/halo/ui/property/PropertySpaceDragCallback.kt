/*
 * Lets the user reorder property spaces by dragging rows up or down, with swiping off. A drag
 * lifts and shades the row, each move rebuilds the list with display orders renumbered from 1, and
 * clearView restores the row's look.
 */
package com.pelrotix.halo.ui.property

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.R
import app.ui.list.SpaceAdapter as PropertySpaceAdapter

class PropertySpaceDragCallback(private val fragment: PropertySpaceListFragment) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP.or(ItemTouchHelper.DOWN), 0) {

    /**
     * The row's elevation from before the drag, put back by clearView.
     */
    private var dragElevation = 0f;
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.elevation = dragElevation
        viewHolder.itemView.alpha = 1.0f
        viewHolder.itemView.setBackgroundColor(fragment.requireContext().getColor(R.color.transparent))
    }

    override fun onMove(
        recyclerView: RecyclerView,
        start: RecyclerView.ViewHolder,
        end: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = recyclerView.adapter as PropertySpaceAdapter
        val fromPosition = start.absoluteAdapterPosition
        val toPosition = end.absoluteAdapterPosition

        // Only the list is copied, so setting displayOrder below also changes the items the
        // adapter holds.
        val list = adapter.currentList.toMutableList()
        val propertySpace = list[fromPosition]
        list.removeAt(fromPosition)
        list.add(toPosition, propertySpace)

        // Moving the first of A, B, C to index 2 gives B, C, A with orders 1, 2 and 3.
        list.forEachIndexed { index, property ->
            property.displayOrder = index + 1f
        }

        adapter.submitList(list)

        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragElevation = viewHolder?.itemView?.elevation ?: 0f
            // A row that had no elevation stays at 0 after doubling.
            viewHolder?.itemView?.elevation = dragElevation * 2
            viewHolder?.itemView?.alpha = 0.8f
            viewHolder?.itemView?.setBackgroundColor(fragment.requireContext().getColor(R.color.fade_black))
        }
    }
}
