/*
 * Forwards a row click to the adapter's handler, ignoring NO_POSITION and positions that yield no
 * item.
 */
package app.voice.callbacks

import androidx.recyclerview.widget.RecyclerView

class WifiScanItemClick(private val adapter: WifiRecordAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (position != RecyclerView.NO_POSITION) adapter.getItem(position)?.let { adapter.onItemClick(it) }
    }
}
