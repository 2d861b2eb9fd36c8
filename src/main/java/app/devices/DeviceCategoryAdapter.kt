/*
 * Shows manufacturers as rows, each with its name and a logo chosen from its icon file name, and
 * reports the tapped row's manufacturer to the ManufacturerSelectedCallback. ListAdapter diffs
 * each submitted list with CategoryDiffCallback2, so getItem always reads the latest list. Each
 * view holder gets a lambda that turns its position into an item at click time, so a row moved by
 * a diff still reports the right manufacturer.
 */
package app.devices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.devicesearch.ManufacturerSelectedCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemDeviceCategoriesBinding
import manufacturer.ManufacturerComplete

class DeviceCategoryAdapter(
    private val onItemClick: ManufacturerSelectedCallback
) : ListAdapter<ManufacturerComplete, RecyclerView.ViewHolder>(CategoryDiffCallback2()) {

    class CategoryViewHolder(
        view: View,
        val onItemClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        val binding by viewBinding(ItemDeviceCategoriesBinding::bind)

        init {
            // Set the click listener directly on the view
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or awaiting
                // layout. Such clicks are dropped rather than looked up.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClick(position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder creates only CategoryViewHolder. Any other
        // holder type would throw ClassCastException.
        val holder = holder as CategoryViewHolder
        val manufacturer = getItem(position)
        holder.binding.label.text = manufacturer.name
        val iconName = manufacturer.icon

        // Any icon name not listed below gets the same round logo as pelrotix_icon.jpg.
        val imageName = when (iconName) {
            "wifi_ranger_icon.jpg" -> {
                R.drawable.wifiranger_logo
            }

            "starlink_icon.jpg" -> {
                R.drawable.ic_satellite_starlink
            }

            "go_power_icon.jpg" -> {
                R.drawable.ic_gopowerdometic
            }



            "bauer_products_icon.jpg" -> {
                R.drawable.bauer_logo
            }

            "pelrotix_icon.jpg" -> {
                R.drawable.ic_round_logo
            }

            "silverleaf_icon.jpg" -> {
                R.drawable.silverleaf_logo
            }

            else -> {
                R.drawable.ic_round_logo
            }

        }
        // Rebinding always sets an image, so a recycled row never keeps the previous
        // manufacturer's logo.
        holder.binding.icon.setImageResource(imageName)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_device_categories, parent, false)
        return CategoryViewHolder(view) { position ->
            getItem(position)?.let { onItemClick.invoke(it) }
        }
    }

}
