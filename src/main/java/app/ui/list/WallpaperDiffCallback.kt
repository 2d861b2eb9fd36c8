/*
 * Treats two wallpapers as the same item only when they are equal, so any field change makes the
 * list differ replace the row.
 */
package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import app.model3.Wallpaper

object WallpaperDiffCallback : DiffUtil.ItemCallback<Wallpaper>() {
    override fun areItemsTheSame(oldItem: Wallpaper, newItem: Wallpaper): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Wallpaper, newItem: Wallpaper): Boolean {
        return oldItem == newItem
    }
}
