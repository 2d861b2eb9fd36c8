/*
 * Tells the list adapter's diffing how to match shipping addresses: the same id means the same
 * row, and full equality decides whether that row must be rebound.
 */
package app.wallet.ui2

import androidx.recyclerview.widget.DiffUtil
import app.billing3.ShippingAddress

object ShippingAddressDiffCallback : DiffUtil.ItemCallback<ShippingAddress>() {
    override fun areItemsTheSame(
        oldItem: ShippingAddress,
        newItem: ShippingAddress
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: ShippingAddress,
        newItem: ShippingAddress
    ): Boolean {
        return oldItem == newItem
    }
}
