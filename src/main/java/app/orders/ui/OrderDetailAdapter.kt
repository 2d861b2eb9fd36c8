/*
 * Shows the line items of one order, each as a name and a price. Rows are diffed through
 * OrderDetailDiffCallback and have no click handling. Binding picks the price template by item
 * type: DISCOUNT items use the discount template and all other types use the price template. It
 * then colors the price text for PLAN, DISCOUNT and CHARGE. The holder only keeps the inflated
 * binding for onBindViewHolder to use.
 */
package app.orders.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.billing3.OrderItem
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemOrderDetailBinding

internal class OrderDetailAdapter : ListAdapter<OrderItem, OrderDetailAdapter.OrderDetailViewHolder>(OrderDetailDiffCallback) {
    override fun onBindViewHolder(holder: OrderDetailViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            with(root.resources) {
                tvName.text = item.name
                val price = if (item.type == OrderItem.ItemType.DISCOUNT) {
                    getString(R.string.order_details_discount_template, item.amount)
                } else {
                    getString(R.string.order_price_template, item.amount)
                }
                tvPrice.text = price

                // The color is set again on every bind because holders are reused between rows.
                // Types outside these three leave the text color as the view already has it.
                when (item.type) {
                    OrderItem.ItemType.PLAN -> {
                        tvPrice.setTextColor(
                            getColor(
                                R.color.primaryB_87,
                                root.context.theme
                            )
                        )
                    }
                    OrderItem.ItemType.DISCOUNT -> {
                        tvPrice.setTextColor(
                            getColor(
                                R.color.brand_positive,
                                root.context.theme
                            )
                        )
                    }
                    OrderItem.ItemType.CHARGE -> {
                        tvPrice.setTextColor(
                            getColor(
                                R.color.primaryB_87,
                                root.context.theme
                            )
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderDetailViewHolder {
        return OrderDetailViewHolder(
            ItemOrderDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Exposes the binding so onBindViewHolder can reach the row's views without lookups.
     */
    internal class OrderDetailViewHolder(val binding: ItemOrderDetailBinding) : RecyclerView.ViewHolder(binding.root)
}
