/*
 * Reorders the device tile adapter's items by dragging. Each move step moves the dragged item
 * within a copy of the current list and resubmits that copy. When a drag starts, the row is raised
 * and faded; on release it is restored and plays a shake animation. The fragment is used only as
 * the context for that animation.
 */
package app.home3

import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.R
import app.ui.list.DeviceTileAdapter as RegistrationDevicesAdapter

/**
 * Lets items be dragged in any direction to reorder them; swiping is disabled. */
class DragItemTouchCallback(val fragment: DashboardFragment) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {
    /**
     * Holds the elevation the row had when the drag began, so clearView can restore it. There is
     * one field, so it holds the value for one drag at a time.
     */
    var savedElevation: Float = 0f

    /**
     * Removes the item at the source position and inserts it at the target position. For example,
     * moving from 0 to 2 in [A,B,C] gives [B,C,A]. Returning true tells ItemTouchHelper that the
     * move was applied.
     */
    override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
        (recyclerView.adapter as RegistrationDevicesAdapter)
            .run { submitList(currentList.toMutableList().apply { add(to.absoluteAdapterPosition, removeAt(from.absoluteAdapterPosition)) }) }
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            savedElevation = viewHolder?.itemView?.elevation ?: 0f
            // A row with no elevation stays at 0 after doubling, so only the alpha change shows.
            viewHolder?.itemView?.setElevation(savedElevation * 2)
            viewHolder?.itemView?.setAlpha(0.8f)
            viewHolder?.itemView?.clearAnimation()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.setElevation(savedElevation)
        viewHolder.itemView.setAlpha(1f)
        viewHolder.itemView.let { view ->
            view.startAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.shake_animation))
        }
    }

    /**
     * Swipe directions are 0, so ItemTouchHelper never reports a swipe here.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
