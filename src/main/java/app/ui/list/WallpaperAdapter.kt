/*
 * Shows Wallpaper previews in a list, loading each item's resourceId into its image view with
 * Glide and reporting each tap as the tapped Wallpaper. Each holder gets its click listener once
 * at creation, and the adapter's lambda turns the reported position into an item.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model3.Wallpaper
import com.pelrotix.halo.databinding.ItemWallpaperPreviewBinding
import com.bumptech.glide.Glide
import com.pelrotix.halo.R
import androidx.viewbinding.ViewBindings

class WallpaperAdapter(
    private val onItemClick: (Wallpaper) -> Unit
) : ListAdapter<Wallpaper, WallpaperAdapter.WallpaperViewHolder>(WallpaperDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_wallpaper_preview, parent, false)
        // ivWallpaper is the only child view checked; if it is absent, a NullPointerException
        // names its id.
        val ivWallpaper = ViewBindings.findChildViewById(view, R.id.ivWallpaper) as ImageView?
        if (ivWallpaper == null) {
            val resourceName = view.resources.getResourceName(R.id.ivWallpaper)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val binding = ItemWallpaperPreviewBinding.bind(view as FrameLayout)
        // A position equal to NO_POSITION yields null, so the tap is dropped.
        return WallpaperViewHolder(binding) {
            (if (it != RecyclerView.NO_POSITION) getItem(it) else null)?.let { wallpaper ->
                onItemClick(wallpaper)
            }
        }
    }

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            Glide.with(root)
                .load(item.resourceId)
                .into(ivWallpaper)
        }
    }

    class WallpaperViewHolder(
        val binding: ItemWallpaperPreviewBinding,
        val onItemClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE = 0
        }

        init {
            // The position is read at tap time, not at bind time, so the listener stays correct
            // after rows move.
            binding.root.setOnClickListener { onItemClick(absoluteAdapterPosition) }
        }
    }
}
