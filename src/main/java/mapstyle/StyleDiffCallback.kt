/*
 * Diffs map styles: two entries are the same style when their names match, and are unchanged only
 * when they are the very same instance.
 */
package mapstyle

import androidx.recyclerview.widget.DiffUtil
import app.home.MapStyle

object StyleDiffCallback : DiffUtil.ItemCallback<MapStyle>() {
    override fun areItemsTheSame(oldItem: MapStyle, newItem: MapStyle): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: MapStyle, newItem: MapStyle): Boolean {
        return oldItem === newItem
    }
}
