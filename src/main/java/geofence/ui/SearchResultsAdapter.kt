/*
 * Lists geofences, showing each nickname as secondary text and an address as primary text. The
 * address comes from a reverse geocoding search started in onBindViewHolder. Each holder keeps its
 * running SearchTask and a single callback that writes into that holder's views. A row click maps
 * the holder's adapter position back to its Geofence and passes it to onItemClick.
 */
package geofence.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.geofence.Geofence
import app.ui.binding.TextPairBinding
import com.mapbox.geojson.Point
import com.pelrotix.halo.R
import search.engine.PointWithRadius
import search.engine.SearchTask
import search.engine.SearchTaskFactory

class SearchResultsAdapter(
    private val searchEngine: SearchTaskFactory,
    private val onItemClick: (Geofence) -> Unit
) : ListAdapter<Geofence, SearchResultsAdapter.SearchResultViewHolder>(ItemDiffCallback) {

    class SearchResultViewHolder(
        val binding: TextPairBinding,
        val onClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.rootLayout) {
        var result: SearchTask? = null
        /**
         * Created once per holder and reused for every bind, so results always land in this
         * holder's views.
         */
        val geocodeCallback = ReverseGeocodeCallback(this)

        init {

            itemView.setOnClickListener {
                // This may be NO_POSITION while the row is being removed. The onClick lambda built
                // in onCreateViewHolder ignores that case.
                onClick(bindingAdapterPosition)
            }
        }

        companion object ViewType {
            const val viewType: Int = 0

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_geofence_record, parent, false)
        val rootLayout = view as ConstraintLayout
        // missingId follows the view being checked, in the order continue icon, image, address,
        // name, divider. The exception thus names the first one that is absent. Only the address
        // and name views are kept in the binding. The others are just required to exist.
        var missingId = R.id.ivGeofenceContinue
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivGeofenceContinue) != null) {
            missingId = R.id.ivGeofenceImage
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivGeofenceImage) != null) {
                missingId = R.id.tvGeofenceAddress
                val addressView = ViewBindings.findChildViewById<TextView>(view, R.id.tvGeofenceAddress)
                if (addressView != null) {
                    missingId = R.id.tvGeofenceName
                    val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.tvGeofenceName)
                    if (nameView != null) {
                        missingId = R.id.vDivider
                        if (ViewBindings.findChildViewById<View>(view, R.id.vDivider) != null) {
                            return SearchResultViewHolder(
                                TextPairBinding(rootLayout, addressView, nameView),
                                onClick = { position ->
                                    if (position != RecyclerView.NO_POSITION) getItem(position)?.let(onItemClick)
                                }
                            )
                        }
                    }
                }
            }
        }
        // The resource name gives the full package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {

        val model = getItem(position)

        holder.binding.secondaryText.text = model.nickname
        // The previous search started for this holder is cancelled and dropped before the text is
        // cleared for the new item.
        holder.result?.cancel()
        holder.result = null
        holder.binding.primaryText.text = ""
        val callback = holder.geocodeCallback
        val coordinates = model.coordinates
        // Exactly one coordinate is geocoded directly. A null coordinate starts no search, leaving
        // the primary text empty.
        if (coordinates != null && coordinates.size == 1) {
            // Returns null, and so starts no search, when the single coordinate or the resulting
            // Point is null.
            val query = coordinates[0]?.let { coordinate ->
                Point.fromLngLat(coordinate.longitude, coordinate.latitude)?.let { center ->
                    PointWithRadius(center, 1)
                }
            }
            if (query != null) {
                holder.result = searchEngine.search(query, callback)
            }
        } else {
            // The location is stored as "latitude,longitude"
            val value = model.attributes?.get(0)?.value ?: return
            val parts = value.toString().split(",")
            val latitude = parts[0].toDouble()
            // For "52.52,13.40" this gives latitude 52.52 and longitude 13.40, passed longitude
            // first as fromLngLat(13.40, 52.52).
            val center = Point.fromLngLat(parts[1].toDouble(), latitude)
            holder.result = searchEngine.search(PointWithRadius(center, 1), callback)
        }
    }
}
