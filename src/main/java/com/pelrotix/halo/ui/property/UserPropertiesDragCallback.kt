/*
 * Lets the user reorder their properties by dragging rows up or down, with swiping off. Each move
 * rebuilds the list with display orders renumbered from 1, and when the drag ends the row's look
 * is restored and the list is submitted through the view model on an IO dispatcher.
 */
package com.pelrotix.halo.ui.property

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.property.tasks.submitEntries
import com.pelrotix.halo.R
import app.ui.list.PropertyAdapter as UserPropertiesAdapter
import kotlinx.coroutines.launch

class UserPropertiesDragCallback(private val fragment: PropertyListFragment) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP.or(ItemTouchHelper.DOWN), 0) {

    /**
     * The row's elevation from before the drag, put back by clearView.
     */
    private var dragElevation = 0f;

    /**
     * Runs when any drag ends, even one that moved nothing, so every drag triggers a submit; the
     * list is read inside the coroutine, so it is what the adapter holds when that runs.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.elevation = dragElevation
        viewHolder.itemView.alpha = 1.0f
        viewHolder.itemView.setBackgroundColor(fragment.requireContext().getColor(R.color.transparent))
        // The drag has ended: the list's new order is sent, so it comes back the next time.
        fragment.viewModel.run { viewModelScope.launch(dispatchers.io()) { submitEntries((recyclerView.adapter as UserPropertiesAdapter).currentList) } }
    }

    override fun onMove(recyclerView: RecyclerView, start: RecyclerView.ViewHolder, end: RecyclerView.ViewHolder):
            Boolean {
        val adapter = recyclerView.adapter as UserPropertiesAdapter
        val fromPosition = start.absoluteAdapterPosition
        val toPosition = end.absoluteAdapterPosition

        // Only the list is copied, so setting displayOrder below also changes the adapter's items.
        val list = adapter.currentList.toMutableList()
        val propertySpace = list[fromPosition]
        list.removeAt(fromPosition)
        list.add(toPosition, propertySpace)

        // Moving the last of A, B, C to index 0 gives C, A, B with orders 1, 2 and 3.
        list.forEachIndexed { index, propertySpace ->
            propertySpace.displayOrder = index + 1f
        }

        adapter.submitList(list)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragElevation = viewHolder?.itemView?.elevation ?: 0f
            viewHolder?.itemView?.elevation = dragElevation * 2
            viewHolder?.itemView?.alpha = 0.8f
            viewHolder?.itemView?.setBackgroundColor(fragment.requireContext().getColor(R.color.fade_black))
        }
    }
}
