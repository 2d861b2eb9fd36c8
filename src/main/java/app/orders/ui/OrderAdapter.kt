/*
 * Shows a list of orders as rows, one row per order. The list is diffed through OrderDiffCallback
 * as new lists are submitted. onCreateViewHolder inflates a row and gives the holder a lambda that
 * turns a clicked adapter position into an Order for the click handler. onBindViewHolder fills the
 * row's date header, plan names, invoice number, price and bottom divider from that Order.
 */
package app.orders.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.billing3.Order
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.orderhistory.OrderHistoryFragment.OrderClickedHandler
import com.pelrotix.halo.databinding.ItemOrderBinding
import org.joda.time.DateTime

internal class OrderAdapter(
    onItemClick: OrderClickedHandler
) : ListAdapter<Order, OrderAdapter.OrderViewHolder>(OrderDiffCallback) {

    /**
     * The click lambda built in onCreateViewHolder calls this function once per row click.
     */
    val onItemClick: (Order) -> Unit = onItemClick

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            with(root.resources) {
                val showDateHeader = item.showDateHeader
                tvDate.isVisible = showDateHeader
                // The date is formatted as month and day only. The comparison for "today" also
                // takes the year into account.
                val date = item.createdAt.toString("MMMM, dd")
                // Both dates go through "yyyy-MM-dd", so the year counts in this check. An order
                // from the same month and day of an earlier year shows its formatted date, not the
                // "today" string.
                tvDate.text = if (item.createdAt.toString("yyyy-MM-dd") == DateTime().toString("yyyy-MM-dd")) {
                    getString(R.string.order_today)
                } else {
                    date
                }

                // The fold gives "A (m1), B (m2), " and dropLast(2) removes the final ", ". An
                // empty list gives an empty string, and null plans set null text.
                tvHeader.text = item.plans?.let { plans ->
                    plans.fold(initial = "") { acc, plan ->
                        "$acc${plan.name} (${plan.modelNumber}), "
                    }.dropLast(2)
                }
                tvDescription.text = getString(R.string.order_invoice_template, item.invoiceNumber)
                tvPrice.text = getString(R.string.order_price_template, item.totalCharged)

                vDividerBottom.isVisible = item.showDivider
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(
            ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) { position ->
            if (position != RecyclerView.NO_POSITION) getItem(position)?.let { onItemClick(it) }
        }
    }

    internal class OrderViewHolder(val binding: ItemOrderBinding, val onClick: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once, and the position is read when the click happens. This
            // keeps a recycled holder reporting the row it shows now.
            itemView.setOnClickListener { onClick(bindingAdapterPosition) }
        }
    }
}
