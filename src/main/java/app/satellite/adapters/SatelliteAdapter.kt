/*
 * Lists SatelliteEntity rows showing longitude, azimuth, elevation and skew, and passes a tapped
 * satellite to the optional onItemClick lambda. onCreateViewHolder checks the row layout and
 * builds the binding once per holder. onBindViewHolder writes the values of the item at a position
 * and fills any gaps with a dash placeholder. Holders report only a click position, which the
 * adapter's lambda turns back into the current item.
 */
package app.satellite.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.solar.SatelliteEntity
import com.pelrotix.halo.databinding.SatelliteItemBinding
import com.pelrotix.halo.R

/**
 * Adapter class for the satellite list.
 *
 * [ListAdapter] background execution handles the diff calculation
 * against the current list, so we don't have to manage that logic
 * ourselves
 *
 */
class SatelliteAdapter(
    private val onItemClick: ((SatelliteEntity) -> Unit)?
): ListAdapter<SatelliteEntity, SatelliteAdapter.SatelliteViewHolder>(SatelliteDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SatelliteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_satellite,
            parent,
            false
        )

        // The icon is only required to be present; it is not kept in the binding
        var missingId = R.id.azimuthValue
        // Views are sought in the order azimuth, elevation, longitude, icon, skew, with missingId
        // set before each lookup, so the exception names the first one absent: if elevation is the
        // first missing, the message reports elevationValue.
        val azimuth = ViewBindings.findChildViewById<TextView>(view, R.id.azimuthValue)
        if (azimuth != null) {
            missingId = R.id.elevationValue
            val elevation = ViewBindings.findChildViewById<TextView>(view, R.id.elevationValue)
            if (elevation != null) {
                missingId = R.id.longitudeValue
                val longitude = ViewBindings.findChildViewById<TextView>(view, R.id.longitudeValue)
                if (longitude != null) {
                    missingId = R.id.satelliteIcon
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.satelliteIcon) != null) {
                        missingId = R.id.skewValue
                        val skew = ViewBindings.findChildViewById<TextView>(view, R.id.skewValue)
                        if (skew != null) {
                            // Reached only after all five views have been found.
                            val binding = SatelliteItemBinding.bind(view)
                            return SatelliteViewHolder(binding) {
                                val satellite = if (it != RecyclerView.NO_POSITION) getItem(it) else null
                                // A null onItemClick makes taps do nothing; a NO_POSITION holder,
                                // no longer tied to an item, also drops the tap.
                                satellite?.let { sat -> onItemClick?.invoke(sat) }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(
        holder: SatelliteViewHolder,
        position: Int
    ) {

        val satellite = getItem(position)
        // A null locationDetails or a null field leaves the string null, and the dash placeholder
        // replaces it below: azimuth 181.5 with no elevation shows 181.5 and a dash.
        val azimuth = satellite.locationDetails?.azimuth?.toString()
        val elevation = satellite.locationDetails?.elevation?.toString()
        val skew = satellite.locationDetails?.skew?.toString()

        holder.binding.also { viewHolder ->
            viewHolder.longitudeValue.text = satellite.longitude.toString()

            // The placeholder is looked up from the row's context resources on every bind.
            val dash = viewHolder.root.context.getString(R.string.placeholder_dash)

            viewHolder.azimuthValue.text = azimuth ?: dash
            viewHolder.elevationValue.text = elevation ?: dash
            viewHolder.skewValue.text = skew?: dash
        }
    }

    class SatelliteViewHolder(
        val binding: SatelliteItemBinding,
        val onClick: (Int) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The position is read at click time, so this single listener stays correct as the
            // holder is recycled.
            itemView.setOnClickListener {
                onClick(absoluteAdapterPosition)
            }
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
