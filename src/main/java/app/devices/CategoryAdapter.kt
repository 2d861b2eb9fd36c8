/*
 * Shows device categories in a RecyclerView, each row with the category name and an icon picked
 * from its displayOrder. Submitted lists are diffed with CategoryDiffCallback. onCreateViewHolder
 * inflates a row and gives its holder a lambda that turns a position into the category and passes
 * it to onItemClick, and onBindViewHolder fills the row.
 */
package app.devices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.hub.ClickHandler
import by.kirich1409.viewbindingdelegate.viewBinding
import category.CategoryComplete
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemDeviceCategoriesBinding

internal class CategoryAdapter(val onItemClick: (CategoryComplete) -> Unit) :
    ListAdapter<CategoryComplete, CategoryAdapter.CategoryViewHolder>(CategoryDiffCallback) {

    class CategoryViewHolder(view: View, val clickListener: (Int) -> Unit) :
        RecyclerView.ViewHolder(view) {
        private val viewBinding: ItemDeviceCategoriesBinding by viewBinding(
            ItemDeviceCategoriesBinding::bind
        )

        init {
            // The whole row is the click target; ClickHandler gets this holder and the code 2, and
            // clickListener is left public on the holder.
            itemView.setOnClickListener(ClickHandler(this, 2))
        }

        fun bind(item: CategoryComplete) {
            viewBinding.label.text = item.name

            // Icon chosen by the category's display order
            viewBinding.icon.setImageResource(
                when (item.displayOrder as Float) {
                    1.0f -> R.drawable.ic_choosewireless
                    1.5f -> R.drawable.ic_ota_tower
                    1.65f -> R.drawable.ic_power
                    1.75f -> R.drawable.ic_security
                    2.0f -> R.drawable.ic_choosesattv
                    3.0f -> R.drawable.ic_choosevoice
                    4.0f -> R.drawable.ic_motion_sensor
                    5.0f -> R.drawable.ic_chooseiot
                    6.0f -> R.drawable.ic_monitor
                    7.0f -> R.drawable.ic_control
                    8.0f -> R.drawable.ic_location_device
                    9.0f -> R.drawable.ic_cameraremote
                    else -> R.drawable.ic_support
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_device_categories, parent, false)
        // getItem reads the list submitted at tap time, so the category resolved is the one at
        // that position now, not the one bound earlier.
        return CategoryViewHolder(view) { position ->
            val clickedItem = getItem(position)
            clickedItem?.let { onItemClick.invoke(it) }
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
