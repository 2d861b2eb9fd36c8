/*
 * Shows shipping addresses as list rows, reusing the payment profile row layout, and turns row
 * taps into calls that carry the tapped address. onCreateViewHolder gives each holder three
 * position callbacks that fetch the current item. The holder connects its tap targets to these
 * callbacks through a guard that drops taps without an adapter position. Binding shows the address
 * text as the details line and switches the default and delete icons from the item's flags.
 */
package app.wallet.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.billing3.ShippingAddress
import com.pelrotix.halo.databinding.ItemPaymentProfileBinding

class ShippingAddressesAdapter(
    private val onOpen: (ShippingAddress) -> Unit,
    private val onSelect: (ShippingAddress) -> Unit,
    private val onDelete: (ShippingAddress) -> Unit
) :
    ListAdapter<ShippingAddress, ShippingAddressesAdapter.ShippingAddressViewHolder>(
        ShippingAddressDiffCallback
    ) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShippingAddressViewHolder {
        val binding = ItemPaymentProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Items are looked up by position when the tap happens, so taps follow the latest
        // submitted list. A null lookup ends the callback without calling out.
        return ShippingAddressViewHolder(binding, {
            onOpen(getItem(it) ?: return@ShippingAddressViewHolder)
        }, {
            onSelect(getItem(it) ?: return@ShippingAddressViewHolder)
        }, {
            onDelete(getItem(it) ?: return@ShippingAddressViewHolder)
        })
    }

    override fun onBindViewHolder(holder: ShippingAddressViewHolder, position: Int) {
        val item = getItem(position)
        // Both icons in each pair are set because recycled holders keep the state of their
        // previous row. A null details or address clears the details text.
        holder.binding.run {
            ivOutlineCircle.isVisible = !item.isDefault
            ivSelectedCircle.isVisible = item.isDefault
            ivArrow.isVisible = !item.displayDelete
            ivDelete.isVisible = item.displayDelete
            nickname.text = item.nickname
            detailsText.text = item.details?.address
        }
    }

    class ShippingAddressViewHolder(
        val binding: ItemPaymentProfileBinding,
        val onOpen: (Int) -> Unit,
        val onSelect: (Int) -> Unit,
        val onDelete: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.ivOutlineCircle.setOnClickListener(onClickCallback {
                onSelect(it)
            })

            binding.container.setOnClickListener(onClickCallback {
                onOpen(it)
            })

            binding.ivArrow.setOnClickListener(onClickCallback { onOpen(it) })

            // Delete runs through the same position guard as the other taps, so a row that has
            // lost its position cannot trigger a delete.
            binding.ivDelete.setOnClickListener(onClickCallback {
                onDelete(it)
            })
        }

        /**
         * absoluteAdapterPosition is read again inside the click rather than captured at bind
         * time, because the row's position can change after binding.
         */
        private fun onClickCallback(callback: (adapterPosition: Int) -> Unit): View.OnClickListener {
            return View.OnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    callback.invoke(absoluteAdapterPosition)
                }
            }
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
