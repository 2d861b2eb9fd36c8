/*
 * Fills the order details screen from each loaded order: header labels, a payment and shipping
 * summary, and three lists of plans, charges and discounts. Each list has its own adapter and its
 * own empty-state label. The loading view shows only while loading. An error shows a toast and
 * leaves the screen by navigating up. A success with no order data hides the loading view and
 * changes nothing else.
 */
package app.orders

import android.view.View
import app.billing3.Order
import app.billing3.OrderItem
import app.billing3.OrderItem.ItemType as OrderItemType
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.orderhistory.OrderDetailsFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.showFormattedToast

/**
 * Shows the loaded order details on the fragment.
 */
internal class OrderDetailsStateHandler(private val fragment: OrderDetailsFragment) : (Resource<Order>) -> Unit {
    override fun invoke(resource: Resource<Order>) {
        fragment.binding
            .lsLoading
            .visibility = if (resource.status == LoadState.LOADING) View.VISIBLE else View.GONE

        val status = resource.status
        when (status) {
            LoadState.SUCCESS -> {
                // Inside this block, unqualified names such as invoiceNumber, totalCharged and
                // createdAt are read from the order.
                resource.data?.apply {
                    // set top labels
                    fragment.binding.tvInvoiceNumber.text =
                        fragment.getString(R.string.order_details_invoice_template, invoiceNumber)
                    fragment.binding.tvTotal.text =
                        fragment.getString(R.string.order_details_total_template, totalCharged)

                    // The pattern gives month/day/year, a 24-hour time and the short zone name.
                    fragment.binding.tvDate.text = createdAt.toString(
                        "MM/dd/yyyy, HH:mm:ss z"
                    )
                    // The email comes from the stored user profile, not from the order, and is
                    // blank when the profile has none.
                    fragment.binding.tvEmail.text = fragment
                        .viewModel
                        .authStorage
                        .getUserProfile()
                        .email ?: ""

                    // set summary
                    val paymentOk = paymentProfile != null
                    // Each section's header and value are hidden when its profile is null. The
                    // divider stays visible only while at least one section shows.
                    val addressOk = address != null

                    fragment.binding.run {
                        // card
                        paymentProfile?.apply {
                            // Card details take precedence over bank details for both the last
                            // four digits and the brand. takeLast keeps a value shorter than four
                            // characters whole, so 123 stays 123.
                            val lastFourNumbers =
                                details?.payment?.creditCard?.cardNumber?.takeLast(4) ?: details?.payment?.bankAccount?.accountNumber?.takeLast(4)
                            val brand =
                                details?.payment?.creditCard?.cardType ?: details?.payment?.bankAccount?.bankName
                            tvPaymentMethodValue.text = fragment.getString(
                                R.string.order_details_payment_method_template,
                                nickname,
                                lastFourNumbers,
                                brand,
                            )
                        }
                        tvPaymentMethodHeader.visibility = if (paymentOk) View.VISIBLE else View.GONE
                        tvPaymentMethodValue.visibility = if (paymentOk) View.VISIBLE else View.GONE

                        // address
                        address?.apply {
                            // Missing address parts become empty strings so that they are skipped
                            // below.
                            val line1 = details?.address ?: ""
                            val city = details?.city ?: ""
                            val state = details?.state ?: ""

                            // Each part is added only when it is non-empty. With line A, city B
                            // and state C the result is "A B, C". With only line A it is A plus a
                            // trailing space, and with only city B it is B followed by a comma and
                            // a space.
                            val shippingAddress = StringBuilder().run {
                                if (line1.isNotEmpty()) append("$line1 ")
                                if (city.isNotEmpty()) append("$city, ")
                                if (state.isNotEmpty()) append(state)
                                toString()
                            }

                            tvShippingAddressValue.text =
                                fragment.getString(R.string.order_details_shipping_address_template, nickname, shippingAddress)
                        }

                        tvShippingAddressHeader.visibility =
                            if (addressOk) View.VISIBLE else View.GONE
                        tvShippingAddressValue.visibility =
                            if (addressOk) View.VISIBLE else View.GONE

                        vDividerPayment.visibility = if (paymentOk || addressOk) View.VISIBLE else View.GONE
                    }

                    // convert order items
                    val items = plans?.map {
                        // A plan shows its charged amount when present and otherwise its list
                        // amount.
                        OrderItem(
                            OrderItemType.PLAN,
                            fragment.getString(R.string.order_details_item_template, it.name, it.description),
                            it.chargedAmount ?: it.amount,
                        )
                    }

                    // update UI items adapter
                    val itemsEmpty = items?.isEmpty() != false
                    // A null plan list counts as empty because null?.isEmpty() gives null, which
                    // is not false. In that case the adapter is then given null.
                    fragment.binding.apply {
                        rvItems.visibility = if (itemsEmpty) View.GONE else View.VISIBLE
                        tvItemsEmpty.visibility = if (itemsEmpty) View.VISIBLE else View.GONE
                    }
                    fragment.itemsAdapter.submitList(items)

                    // convert order charges
                    val charges = this.charges?.map {
                        // A charge uses only its charged amount, with no fallback.
                        OrderItem(
                            OrderItemType.CHARGE,
                            it.name,
                            it.chargedAmount,
                        )
                    }

                    // update UI charges adapter
                    val chargesEmpty = charges?.isEmpty() != false
                    fragment.binding.apply {
                        rvCharges.visibility = if (chargesEmpty) View.GONE else View.VISIBLE
                        tvChargesEmpty.visibility = if (chargesEmpty) View.VISIBLE else View.GONE
                    }
                    fragment.chargesAdapter.submitList(charges)

                    // merge discounts and coupons into one collection
                    val codeDiscounts = this.discounts?.map {
                        OrderItem(
                            OrderItemType.DISCOUNT,
                            it.name,
                            it.amount,
                        )
                    } ?: listOf()

                    // A missing discount or coupon list becomes empty. In the merged list, coupons
                    // come first and the other discounts follow, and every entry has the DISCOUNT
                    // type.
                    val couponDiscounts = couponCodes?.map {
                        OrderItem(
                            OrderItemType.DISCOUNT,
                            it.code,
                            it.amount,
                        )
                    } ?: listOf()

                    var discounts = couponDiscounts + codeDiscounts

                    // update UI discounts adapter
                    val discountsEmpty = discounts.isEmpty()
                    fragment.binding.apply {
                        rvDiscounts.visibility = if (discountsEmpty) View.GONE else View.VISIBLE
                        tvDiscountsEmpty.visibility = if (discountsEmpty) View.VISIBLE else View.GONE
                    }
                    fragment.discountsAdapter.submitList(
                        discounts
                    )
                }
            }
            // An error closes the screen after the toast, so no partial details stay visible.
            LoadState.ERROR -> {
                fragment.let {
                    it.showFormattedToast(R.string.order_details_error, resource.message)
                    it.navigator.navigateUp()
                }
            }
            else -> {
                // loading only toggles the progress indicator above
            }
        }
    }
}
