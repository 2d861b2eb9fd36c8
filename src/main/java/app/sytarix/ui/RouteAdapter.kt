/*
 * Shows RvRoute items as rows with a rounded duration and a distance in kilometres or miles, and
 * passes row taps to onItemClick. onCreateViewHolder checks that both text views exist, then
 * builds the holder with a click callback that turns the tapped position into an item.
 * onBindViewHolder then fills the text and the selection state for each position.
 */
package app.sytarix.ui

import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoTextRowBinding
import com.pelrotix.halo.R
import ui.connectivity.ViewInflater
import app.route.RvRoute
import rounding.DurationFormatter
import app.util2.formatDuration
import androidx.viewbinding.ViewBindings
import java.util.Locale

internal class RouteAdapter(val onItemClick: (RvRoute) -> Unit) :
    ListAdapter<RvRoute, RouteAdapter.RouteViewHolder>(RouteDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        val itemView = ViewInflater.inflate(parent, R.layout.item_rv_route, parent, false)
        // 记录当前查找的视图 ID，找不到时用于报错
        var missingId = R.id.tvDistance
        val tvDistance = ViewBindings.findChildViewById(itemView, R.id.tvDistance) as TextView?
        if (tvDistance != null) {
            missingId = R.id.tvTime
            val tvTime = ViewBindings.findChildViewById(itemView, R.id.tvTime) as TextView?
            if (tvTime != null) {
                val binding = TwoTextRowBinding(itemView as LinearLayout, tvDistance, tvTime)
                // The item is looked up when the click happens, not when the row was bound, so a
                // row that has moved since binding still reports the right route.
                return RouteViewHolder(binding) { position ->
                    getItem(position)?.let { route ->
                        onItemClick(route)
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds the first absent view;
        // for example, if tvDistance is found but tvTime is not, the message names tvTime.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        val resources = holder.binding.layout.context.resources
        val route = getItem(position)
        // The duration is divided by 60 before rounding; for example, 5430 becomes 90.5, which
        // roundMinutes then rounds for formatDuration.
        val time = DurationFormatter.roundMinutes(route.route.duration() / 60.0)
        val formattedDuration = formatDuration(resources,time)
        holder.binding.valueText.text = formattedDuration

        val distance = route.route.distance()
        val measurementSystem = LocaleData.getMeasurementSystem(ULocale.forLocale(Locale.getDefault()))
        val formattedDistance = when (measurementSystem) {
            LocaleData.MeasurementSystem.SI -> {
                val kms = distance / 1000.0
                resources.getString(R.string.find_rv_distance_kms, kms)
            }
            else -> {
                val miles = distance / 1609.344
                resources.getString(R.string.find_rv_distance_miles, miles)
            }
        }
        holder.binding.titleText.text = formattedDistance
        // Set on every bind because a recycled row keeps the previous item's selected state.
        holder.binding.layout.isSelected = route.isSelected
    }

    internal class RouteViewHolder(
        val binding: TwoTextRowBinding,
        val onClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.layout) {
        init {
            binding.layout.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onClick(position)
                }
            }
        }
    }
}
