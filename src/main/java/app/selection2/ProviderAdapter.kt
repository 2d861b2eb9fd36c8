/*
 * Shows provider names as rows of the shared item_property layout and passes the tapped name to
 * onSelect. A holder turns a click into its current adapter position, and the adapter maps that
 * position back to a name with getItem. The callback therefore gets the item shown at click time,
 * not the one bound earlier.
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

class ProviderAdapter(
    private val onSelect: (String) -> Unit
): ListAdapter<String, ProviderAdapter.ProviderViewHolder>(ProviderDiffCallback) {

    companion object {
        /**
         * Candidate names only: rows show just what is given to submitList.
         */
        val providers = listOf(
            "AT&T", "Bell TV", "DIRECTV", "Dish", "EpicVue", "Eutelsat (SmartLNB)", "Hughes", "Optus", "Other", "Over the Air",
            "Rogers", "Shaw Direct", "Sling TV", "Speedcast", "T-Mobile", "Telstra", "Togo", "Verizon", "ViaSat", "Vodaphone",
            "Acme"
        )
    }

    override fun onBindViewHolder(
        holder: ProviderViewHolder,
        position: Int
    ) {
        val provider = getItem(position)
        // The shared row layout's icon is hidden on every bind, so recycled rows stay iconless.
        holder.viewBinding.ivDeviceCategory.visibility = View.GONE
        holder.viewBinding.nicknameView.text = provider
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProviderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_property, parent, false)
        return ProviderViewHolder(view) { position ->
            getItem(position)?.let { provider ->
                onSelect(provider)
            }
        }
    }

    class ProviderViewHolder(
        itemView: View,
        val onClick: (Int) -> Unit
    ): RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // bindingAdapterPosition is NO_POSITION while a row is being removed or is not yet
                // laid out, and clicks in that state are dropped.
                if (position != RecyclerView.NO_POSITION) onClick(position)
            }
        }
        val viewBinding by viewBinding(ItemPropertyBinding::bind)
    }
}
