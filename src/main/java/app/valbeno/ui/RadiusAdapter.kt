/*
 * Binds TowerDistance items to rows with a coloured swatch and a distance label. The rows have no
 * click handling, and diffing goes through RadiusDiffCallback.
 */
package app.valbeno.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadiusBinding
import com.pelrotix.halo.R
import app.tower.TowerDistance

/**
 * 负责将 [TowerDistance] 数据显示到 RecyclerView 的 ViewHolder 上。
 */
internal class RadiusAdapter : ListAdapter<TowerDistance, RadiusAdapter.RadiusViewHolder>(RadiusDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadiusViewHolder {
        val binding = RadiusBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_tower_raduis, parent, false)
        )
        return RadiusViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RadiusViewHolder, position: Int) {
        val context = holder.binding.rootView.context
        val resources = context.resources
        val theme = context.theme
        val data = getItem(position)
        // data.colorId is a color resource ID; this local holds the color value resolved for the
        // current theme, not an ID.
        val colorId = resources.getColor(data.colorId, theme)
        holder.binding.vRadius.setBackgroundColor(colorId)

        // The text color is reset to full_black on every bind, whatever the item.
        val textColor = resources.getColor(R.color.full_black, context.theme)
        holder.binding.tvRadius.setTextColor(textColor)
        // The distance is the only format argument passed to tower_miles_template.
        holder.binding.tvRadius.text = resources.getString(R.string.tower_miles_template, data.distance)
    }

    internal class RadiusViewHolder(
        val binding: RadiusBinding
    ) : RecyclerView.ViewHolder(binding.rootView)
}
