/*
 * Two order items count as the same row when their names match. Full equality decides whether that
 * row is rebound.
 */
package app.orders.ui

import androidx.recyclerview.widget.DiffUtil
import app.billing3.OrderItem

internal object OrderDetailDiffCallback : DiffUtil.ItemCallback<OrderItem>() {
    override fun areItemsTheSame(oldItem: OrderItem, newItem: OrderItem) = oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: OrderItem, newItem: OrderItem) = oldItem == newItem
}
