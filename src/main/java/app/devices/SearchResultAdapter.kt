/*
 * Lists CategoryComplete.Device search results and reports a tapped one through onItemClick. A tap
 * runs ViewClickDispatcher with kind 0, which casts its target back to this holder and calls
 * clickListener with absoluteAdapterPosition. The lambda built in onCreateViewHolder maps that
 * position to the item. SearchResultDiffCallback matches rows by id.
 */
package app.devices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util2.SensorIconMapper
import by.kirich1409.viewbindingdelegate.viewBinding
import category.CategoryComplete
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemSearchForCompatibilityDeviceBinding

internal class SearchResultAdapter(val onItemClick: (CategoryComplete.Device) -> Unit) :
    ListAdapter<CategoryComplete.Device, SearchResultAdapter.SearchResultViewHolder>(
        SearchResultDiffCallback
    ) {

    class SearchResultViewHolder(view: View, val clickListener: (Int) -> Unit) :
        RecyclerView.ViewHolder(view) {
        private val viewBinding: ItemSearchForCompatibilityDeviceBinding by viewBinding(
            ItemSearchForCompatibilityDeviceBinding::bind
        )

        init {
            // Kind 0 is the one value ViewClickDispatcher treats as a SearchResultViewHolder; any
            // other kind would cast this holder to a fragment.
            itemView.setOnClickListener(ViewClickDispatcher(this, 0))
        }

        fun bind(device: CategoryComplete.Device) {
            viewBinding.header.text = device.name
            viewBinding.value.text = device.modelNumber
            when (val type = device.type) {
                null -> viewBinding.thumbnail.setImageResource(R.drawable.ic_support)
                else -> {
                    viewBinding.thumbnail.setImageResource(
                        SensorIconMapper.iconForTypeId(type.id)
                    )
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_for_compatibility_device, parent, false)
        return SearchResultViewHolder(view) { position ->
            val clickedItem = if (position == RecyclerView.NO_POSITION) null else getItem(position)
            clickedItem?.let { onItemClick.invoke(it) }
        }
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
