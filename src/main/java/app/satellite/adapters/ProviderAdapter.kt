/*
 * Shows a list of ProviderEntity rows, each with a name and a logo, and reports taps back through
 * the onItemClick lambda. ListAdapter holds the list and matches rows with ProviderDiffCallback.
 * onCreateViewHolder builds and checks each row view once, and onBindViewHolder fills it for the
 * item at a position. The holder only knows a position, and the adapter's lambda turns that
 * position into the current item on a click.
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
import app.ui.binding.ListItemBinding
import com.pelrotix.halo.R
import providers.ProviderEntity

class ProviderAdapter(
    private val onItemClick: (ProviderEntity) -> Unit
): ListAdapter<ProviderEntity, ProviderAdapter.ProviderViewHolder>(ProviderDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_provider,
            parent,
            false
        )

        // The arrow is only required to be present; it is not kept in the binding
        var missingId = R.id.ivArrow
        // Before each lookup, missingId is set to the view about to be sought, so a failure names
        // the first absent view: with ivArrow present but providerLogo absent, the exception
        // reports providerLogo.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivArrow) != null) {
            missingId = R.id.providerLogo
            val logo = ViewBindings.findChildViewById<ImageView>(view, R.id.providerLogo)
            if (logo != null) {
                missingId = R.id.providerName
                val name = ViewBindings.findChildViewById<TextView>(view, R.id.providerName)
                if (name != null) {
                    // The root view must be a LinearLayout; any other root throws
                    // ClassCastException here.
                    val binding = ListItemBinding(view as LinearLayout, logo, name)
                    return ProviderViewHolder(binding) {
                        // NO_POSITION means the holder is no longer tied to an item, so the click
                        // is dropped rather than reading a bad index.
                        val satellite = if (it != RecyclerView.NO_POSITION) getItem(it) else null
                        satellite?.let { pro -> onItemClick(pro) }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(
        holder: ProviderViewHolder,
        position: Int
    ) {

        val satellite = getItem(position)
        // The logo is picked by case-insensitive substring in the order listed, so the first match
        // wins: a name such as Dish Network gets the dish drawable, and a name with no match gets
        // the fallback.
        val logoDrawable = when {
            satellite.name.contains("bell", ignoreCase = true) -> R.drawable.satellite_provider_belltv
            satellite.name.contains("directv", ignoreCase = true) -> R.drawable.satellite_provider_directv
            satellite.name.contains("dish", ignoreCase = true) -> R.drawable.satellite_provider_dish
            satellite.name.contains("shaw", ignoreCase = true) -> R.drawable.satellite_provider_shaw
            else -> R.drawable.ic_about_rv_halo
        }

        holder.binding.also { viewHolder ->
            viewHolder.label.text = satellite.name
            viewHolder.icon.setImageResource(logoDrawable)
        }
    }

    class ProviderViewHolder(
        val binding: ListItemBinding,
        val onClick: (Int) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.rootLayout) {

        init {
            // The listener is set once per holder and reads the position at click time, so it
            // stays correct after the holder is rebound to other items.
            itemView.setOnClickListener {
                onClick(absoluteAdapterPosition)
            }
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
