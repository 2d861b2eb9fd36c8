/*
 * Lists retailer names in item_property rows and passes the tapped name to onSelect. Each holder
 * turns a click into its current bindingAdapterPosition and skips NO_POSITION. The adapter reads
 * the name at that position through getItem, so rows moved by a newer submitted list still report
 * the right retailer.
 */
package app.selection2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemPropertyBinding

class RetailerAdapter(
    private val onSelect: (String) -> Unit
): ListAdapter<String, RetailerAdapter.RetailerViewHolder>(RetailerDiffCallback) {

    companion object {
        /**
         * Candidate names; they appear only if a caller passes them to submitList.
         */
        val retailers = listOf(
            "Amazon", "Best Buy", "Camping World", "Costco Wholesale", "Home Depot",
            "Other Dealer", "Solid Signal", "Walmart", "Acme.example"
        )
    }

    override fun onBindViewHolder(
        holder: RetailerViewHolder,
        position: Int
    ) {
        val retailer = getItem(position)
        // The shared layout's icon view is hidden on each bind, which suits a text-only row.
        holder.viewBinding.ivDeviceCategory.visibility = View.GONE
        holder.viewBinding.nicknameView.text = retailer
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RetailerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_property, parent, false)
        return RetailerViewHolder(view) { position ->
            getItem(position)?.let { retailer ->
                onSelect(retailer)
            }
        }
    }

    class RetailerViewHolder(
        itemView: View,
        val onClick: (Int) -> Unit
    ): RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onClick(position)
            }
        }
        val viewBinding by viewBinding(ItemPropertyBinding::bind)
    }
}
