/*
 * Lists Tower.Channel items as rows with a channel number, call sign, distance and a logo loaded
 * by Glide, and passes row taps to onItemClick. onCreateViewHolder checks that seven child views
 * exist, in a fixed order, before building ItemTowerBinding. If one is missing it throws, naming
 * the first missing view. onBindViewHolder then fills each row, and items are diffed by
 * TowerDiffCallback.
 */
package app.valbeno.ui

import android.widget.FrameLayout
import android.widget.ImageView
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.databinding.ItemTowerBinding
import com.bumptech.glide.Glide
import com.pelrotix.halo.R
import ui.connectivity.ViewInflater
import app.tower.Tower
import androidx.viewbinding.ViewBindings

internal class TowerAdapter(
    val onItemClick: (Tower.Channel) -> Unit,
) : ListAdapter<Tower.Channel, TowerAdapter.TowerViewHolder>(TowerDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TowerViewHolder {
        val itemView = ViewInflater.inflate(parent, R.layout.item_tower, parent, false)
        // 记录当前查找的视图 ID，找不到时用于报错
        var missingId = R.id.ivArrow
        // ivArrow, ivInfo and llIcons are only checked for presence; no references to them are
        // kept.
        if ((ViewBindings.findChildViewById(itemView, R.id.ivArrow) as ImageView?) != null) {
            missingId = R.id.ivInfo
            if ((ViewBindings.findChildViewById(itemView, R.id.ivInfo) as ImageView?) != null) {
                missingId = R.id.ivLogo
                val ivLogo = ViewBindings.findChildViewById(itemView, R.id.ivLogo) as ImageView?
                if (ivLogo != null) {
                    missingId = R.id.llIcons
                    if ((ViewBindings.findChildViewById(itemView, R.id.llIcons) as FrameLayout?) != null) {
                        missingId = R.id.tvCallSign
                        val tvCallSign = ViewBindings.findChildViewById(itemView, R.id.tvCallSign) as TextView?
                        if (tvCallSign != null) {
                            missingId = R.id.tvChannel
                            val tvChannel = ViewBindings.findChildViewById(itemView, R.id.tvChannel) as TextView?
                            if (tvChannel != null) {
                                missingId = R.id.tvDistance
                                val tvDistance = ViewBindings.findChildViewById(itemView, R.id.tvDistance) as TextView?
                                if (tvDistance != null) {
                                    val binding = ItemTowerBinding.bind(itemView)

                                    // 创建 ViewHolder，同时传入点击事件的处理方法
                                    return TowerViewHolder(binding) { position ->
                                        getItem(position)?.let { channel ->
                                            onItemClick(channel)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first view whose lookup failed; for example, if every view up to
        // tvCallSign was found but tvChannel was not, the message reports tvChannel.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: TowerViewHolder, position: Int) {
        val context = holder.binding.root.context
        val resources = context.resources
        val data = getItem(position)

        // Both numbers are required. If either is null, the text becomes an empty string, so a
        // recycled row does not keep the previous item's channel.
        val channelStr = if (data.majorChannelNumber != null && data.minorChannelNumber != null) {
            resources.getString(
                R.string.tower_channel_template,
                data.majorChannelNumber,
                data.minorChannelNumber
            )
        } else {
            ""
        }
        holder.binding.tvChannel.text = channelStr

        holder.binding.tvCallSign.text = data.callSign

        holder.binding.tvDistance.text = resources.getString(R.string.tower_distance_template, data.distance)

        // The logo address is logoUri with networkLogo appended directly; no separator is added
        // here.
        val uri = data.logoUri + data.networkLogo
        // Glide.with(root) ties the request to the row view. Loading into ivLogo replaces any
        // earlier request on that view, so a recycled row shows the new logo.
        Glide.with(holder.binding.root).load(uri).into(holder.binding.ivLogo)
    }

    internal class TowerViewHolder(
        val binding: ItemTowerBinding,
        val onClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The position is read when the click happens, so it stays correct after moves.
                // NO_POSITION means the holder is no longer tied to an item, so the tap is
                // ignored.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onClick(position)
                }
            }
        }
    }
}
