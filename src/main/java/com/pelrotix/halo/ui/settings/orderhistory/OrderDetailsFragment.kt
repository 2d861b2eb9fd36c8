/*
 * A fragment that shows the details of one order, found by the invoice number passed in its
 * arguments. The view binding is built by hand, one view lookup at a time. onViewCreated wires the
 * toolbar listeners and gives each of the three lists its own adapter. It then observes the order
 * state and the invoice file with handlers that get this fragment. Last, it starts the order load
 * on a background dispatcher. The handlers use the public fields and getters declared here.
 */
package com.pelrotix.halo.ui.settings.orderhistory

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dorteto.FragmentActionClickListener
import app.orderhistory.OrderHistoryLoader
import app.orders.DownloadStateHandler
import app.orders.HiltOrderDetailsFragment
import app.orders.OrderDetailsMenuListener
import app.orders.OrderDetailsStateHandler
import app.orders.OrderExportAction
import app.orders.ui.OrderDetailAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentOrderDetailsBinding
import com.pelrotix.halo.domain.settings.orderhistory.OrderHistoryViewModel
import com.pelrotix.halo.ui.views.LoadingSpinner
import app.util2.LazyProperty
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

internal class OrderDetailsFragment : HiltOrderDetailsFragment(R.layout.fragment_order_details) {

    /**
     * Scoped to this fragment, so the same ViewModel and its LiveData outlive view recreation.
     */
    val viewModel by viewModels<OrderHistoryViewModel>()

    // Looks up every child view; the first missing one is reported by its resource name
    val viewBinding: FragmentOrderDetailsBinding by viewBinding({ view: View ->
        var id = R.id.cpiDownload
        // Any failed lookup leaves run early with return@run and falls through to the throw. Only
        // when all 28 lookups succeed does return@viewBinding return a binding.
        run {
            val cpiDownload: CircularProgressIndicator = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.llAccount
            // Checked only for presence: the binding constructor takes no LinearLayout, so this
            // result is dropped.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llPlacedAt
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.lsLoading
            val lsLoading: LoadingSpinner = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.rvCharges
            val rvCharges: RecyclerView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.rvDiscounts
            val rvDiscounts: RecyclerView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.rvItems
            val rvItems: RecyclerView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.tbOrder
            val tbOrder: MaterialToolbar = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.tvAccount
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvAccountValue
            val tvAccountValue: TextView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.tvChargesEmpty
            val tvChargesEmpty: TextView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.tvChargesHeader
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvDiscountsEmpty
            val tvDiscountsEmpty: TextView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.tvDiscountsHeader
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvInvoice
            val tvInvoice: TextView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.tvItemsEmpty
            val tvItemsEmpty: TextView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.tvItemsHeader
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvPaymentMethodHeader
            val tvPaymentMethodHeader: TextView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.tvPaymentMethodValue
            val tvPaymentMethodValue: TextView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.tvPlacedAt
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvPlacedAtValue
            val tvPlacedAtValue: TextView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.tvShippingAddressHeader
            val tvShippingAddressHeader: TextView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.tvShippingAddressValue
            val tvShippingAddressValue: TextView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.tvTotal
            val tvTotal: TextView = ViewBindings.findChildViewById(view, id) ?: return@run
            id = R.id.vDividerCharges
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.vDividerHeader
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.vDividerItems
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.vDividerPayment
            val vDividerPayment: View = ViewBindings.findChildViewById(view, id) ?: return@run
            // This cast stores nothing. It throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            view as ConstraintLayout
            // Arguments are positional, so these 18 views must stay in the constructor's parameter
            // order.
            return@viewBinding FragmentOrderDetailsBinding(
                cpiDownload, lsLoading, rvCharges,
                rvDiscounts, rvItems, tbOrder, tvAccountValue, tvChargesEmpty,
                tvDiscountsEmpty, tvInvoice, tvItemsEmpty, tvPaymentMethodHeader, tvPaymentMethodValue,
                tvPlacedAtValue, tvShippingAddressHeader, tvShippingAddressValue, tvTotal, vDividerPayment
            )
        }
        // For example, if the layout lacks tvTotal, id is R.id.tvTotal when run exits, and the
        // message gives that view's full resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    })

    /**
     * Lazy, so the NavController is looked up on first use, once the fragment sits in a navigation
     * host.
     */
    val navigator by lazy { androidx.navigation.fragment.NavHostFragment.findNavController(this) }

    /**
     * Each list gets its own adapter. These are fields, so the same adapters are reattached when
     * the view is rebuilt.
     */
    val itemsAdapter = OrderDetailAdapter()

    val chargesAdapter = OrderDetailAdapter()

    val discountsAdapter = OrderDetailAdapter()

    /**
     * A missing arguments bundle or key gives an empty string. A value of another type, such as an
     * Int, throws ClassCastException instead of being converted.
     */
    val orderInvoiceNumber: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("ORDER_INVOICE_NUMBER") ?: ""
        if (value !is String) {
            throw ClassCastException("Property ORDER_INVOICE_NUMBER has different class type")
        }
        value
    }

    /**
     * Public and mutable, starting at NONE.
     */
    var exportAction: OrderExportAction = OrderExportAction.NONE

    /** The view binding and the order's invoice number, for the screen's handlers. */
    val binding: FragmentOrderDetailsBinding get() = viewBinding
    val invoiceNumber: String get() = orderInvoiceNumber

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Can be null when shared storage is unavailable, and the menu listener gets that value as
        // it is.
        val directory = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

        viewBinding.tbOrder.apply {
            // The navigation icon and the menu items both go to handler objects that hold this
            // fragment.
            setNavigationOnClickListener(FragmentActionClickListener(this@OrderDetailsFragment, 2))
            setOnMenuItemClickListener(
                OrderDetailsMenuListener(
                    fragment = this@OrderDetailsFragment,
                    directory
                )
            )
        }
        // A RecyclerView shows nothing without a layout manager. Each list gets a vertical
        // LinearLayoutManager built from the current context.
        viewBinding.rvItems.apply {
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        viewBinding.rvCharges.apply {
            adapter = chargesAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        viewBinding.rvDiscounts.apply {
            adapter = discountsAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed. They are
        // not piled up again when the view is recreated while the fragment lives.
        viewModel.orderState.observe(viewLifecycleOwner, OrderDetailsStateHandler(this))
        viewModel.invoiceFile.observe(viewLifecycleOwner, DownloadStateHandler(this))

        val model = viewModel
        // The load runs in viewModelScope on the background dispatcher. Leaving the view does not
        // cancel it; clearing the ViewModel does. Each call to onViewCreated launches a new load
        // for the same invoice number.
        model.viewModelScope.launch(model.dispatchers.background(), block = OrderHistoryLoader(model, orderInvoiceNumber, null))
    }
}
