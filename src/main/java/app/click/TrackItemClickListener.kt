/*
 * Has a single branch, so every kind value opens the tile at the holder's absolute adapter
 * position, and the target must always be a TileViewHolder.
 */
package app.click

import android.view.View
import app.devicelist.DeviceTileAdapter

/** Runs the click action that [kind] selects for [target]. */
class TrackItemClickListener(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            else -> {
                val holder = target as DeviceTileAdapter.TileViewHolder
                holder.onItemClick.invoke(holder.absoluteAdapterPosition)
            }
        }
    }
}
