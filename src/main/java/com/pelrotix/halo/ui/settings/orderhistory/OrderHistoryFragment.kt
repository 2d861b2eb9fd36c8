/*
 * Shows the user's past orders in a list and opens an order's details when one is tapped. On view
 * creation it wires the toolbar, binds the adapter and a scroll listener to the list, and
 * registers observers for the view model's orders and cancel states. Each observer and listener
 * gets this fragment, so it can reach the binding, adapter and view model. The first load then
 * starts in the view model's scope.
 */
package com.pelrotix.halo.ui.settings.orderhistory

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentOrderHistoryBinding
import com.pelrotix.halo.domain.settings.orderhistory.OrderHistoryViewModel
import app.billing3.Order
import kotlinx.coroutines.launch
import app.orders.ui.OrderAdapter
import app.orders.HiltOrderHistoryFragment
import app.orders.LoadingVisibilityObserver
import app.orders.OrderHistoryMenuListener
import app.orders.OrderHistoryScrollListener
import app.orders.OrderHistoryStateObserver

class OrderHistoryFragment :
    HiltOrderHistoryFragment(R.layout.fragment_order_history) {

    private val viewBinding by viewBinding(FragmentOrderHistoryBinding::bind)
    val viewModel by viewModels<OrderHistoryViewModel>()

    /**
     * Built once per fragment instance and reattached to the list each time the view is created.
     */
    internal val adapter: OrderAdapter = OrderAdapter(::onOrderClicked)
    /**
     * Lazy so the lookup runs on first use, not while the fragment is still being constructed and
     * unattached.
     */
    val navController by lazy { findNavController() }

    /** The view binding, for the screen's observers. */
    val binding: FragmentOrderHistoryBinding get() = viewBinding

    /** What the order list calls when an order is tapped. */
    fun interface OrderClickedHandler : (Order) -> Unit


    /**
     * The details screen must read the invoice number under this same bundle key.
     */
    private fun onOrderClicked(order: Order) {
        navController.navigate(
            R.id.action_orderHistoryFragment_to_orderDetailsFragment,
            bundleOf("ORDER_INVOICE_NUMBER" to order.invoiceNumber)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tbOrderHistory.setNavigationOnClickListener { findNavController().navigateUp() }
        viewBinding.tbOrderHistory.setOnMenuItemClickListener(OrderHistoryMenuListener(this))

        viewBinding.rvOrders.adapter = adapter
        viewBinding.rvOrders.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvOrders.addOnScrollListener(OrderHistoryScrollListener(this))

        // Tied to the view lifecycle so observers are dropped with the view and don't stack up
        // when it is recreated.
        viewModel.ordersState.observe(
            viewLifecycleOwner,
            OrderHistoryStateObserver(this)
        )

        viewModel.cancelState
            .observe(viewLifecycleOwner, LoadingVisibilityObserver(this))

        // Uses the view model's scope and IO dispatcher, so destroying the view doesn't cancel the
        // load; it runs again on every view creation.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
            viewModel.loadOrders()
        }
    }
}
