/*
 * Shows property spaces as rows with a name and an icon. The selected row is coloured with the
 * brand colour, and the others are black on transparent. A click travels from the row view through
 * DelegatingClickListener with code 0 to the holder's onClick, which looks up the item at the
 * clicked position and passes it to onItemClick.
 */
package app.home3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model3.PropertySpace
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemPropertySpaceBinding

class PropertySpaceAdapter(val onItemClick: (PropertySpace) -> Unit) : ListAdapter<PropertySpace, PropertySpaceAdapter.PropertySpaceViewHolder>(PropertySpaceItemDiffCallback) {

    override fun onBindViewHolder(holder: PropertySpaceViewHolder, position: Int) {
        val typedHolder = holder
        val item = getItem(position)
        typedHolder.viewBinding.tvPropertySpaceName.text = item.nickname
        typedHolder.viewBinding.let { binding ->
            val context = typedHolder.context
            // Each branch sets the background, text colour and icon tint together, so a recycled
            // row never mixes selected and unselected colours.
            if (item.isSelected) {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.brand_primary))
                binding.tvPropertySpaceName.setTextColor(ContextCompat.getColor(context, R.color.theme_primary))
                binding.ivPropertySpace.setColorFilter(ContextCompat.getColor(context, R.color.theme_primary))
            } else {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                binding.tvPropertySpaceName.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.ivPropertySpace.setColorFilter(ContextCompat.getColor(context, R.color.black))
            }
        }
        // A space with an empty id is shown with the home icon.
        typedHolder.viewBinding.ivPropertySpace.setImageResource(
            if (item.id == "") R.drawable.ic_home else R.drawable.ic_location
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertySpaceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_property_space, parent, false)
        // The lambda looks up the item when the click happens rather than at bind time, so it
        // follows list changes. RecyclerView.NO_POSITION, reported for a row with no adapter
        // position, is ignored.
        return PropertySpaceViewHolder(view
        ) { position: Int ->
            if (position != RecyclerView.NO_POSITION) getItem(position)?.let { item ->
                onItemClick(item)
            }
        }
    }

    class PropertySpaceViewHolder(itemView: View, val onClick: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view-binding delegate binds the item view lazily, on first access.
         */
        val viewBinding: ItemPropertySpaceBinding by viewBinding(ItemPropertySpaceBinding::bind)
        val context: Context = itemView.context

        init {
            // Passes the holder itself with code 0, so the shared listener calls onClick with the
            // holder's absoluteAdapterPosition.
            itemView.setOnClickListener(DelegatingClickListener(this, 0))
        }
    }
}
