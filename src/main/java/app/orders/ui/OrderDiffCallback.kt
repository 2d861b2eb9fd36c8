/*
 * Two orders count as the same row when their invoice numbers match. Full equality decides whether
 * that row is rebound.
 */
package app.orders.ui

import androidx.recyclerview.widget.DiffUtil
import app.billing3.Order

internal object OrderDiffCallback : DiffUtil.ItemCallback<Order>() {
    override fun areItemsTheSame(oldItem: Order, newItem: Order) = oldItem.invoiceNumber == newItem.invoiceNumber

    override fun areContentsTheSame(oldItem: Order, newItem: Order) = oldItem == newItem
}
