package com.pelrotix.halo.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.ui.views.LoadingSpinner

/**
 * The views of fragment_order_details that OrderDetailsFragment keeps. The order's handler names
 * the invoice, the placed-at date and the account lines as tvInvoiceNumber, tvDate and tvEmail.
 */
class FragmentOrderDetailsBinding(
    val cpiDownload: CircularProgressIndicator,
    val lsLoading: LoadingSpinner,
    val rvCharges: RecyclerView,
    val rvDiscounts: RecyclerView,
    val rvItems: RecyclerView,
    val tbOrder: MaterialToolbar,
    val tvAccountValue: TextView,
    val tvChargesEmpty: TextView,
    val tvDiscountsEmpty: TextView,
    val tvInvoice: TextView,
    val tvItemsEmpty: TextView,
    val tvPaymentMethodHeader: TextView,
    val tvPaymentMethodValue: TextView,
    val tvPlacedAtValue: TextView,
    val tvShippingAddressHeader: TextView,
    val tvShippingAddressValue: TextView,
    val tvTotal: TextView,
    val vDividerPayment: View
) : ViewBinding {
    /** The layout's root, the ConstraintLayout that holds the toolbar. */
    override fun getRoot(): View = generateSequence(tbOrder as View) { it.parent as? View }.first { it is ConstraintLayout }

    val tvInvoiceNumber: TextView get() = tvInvoice
    val tvDate: TextView get() = tvPlacedAtValue
    val tvEmail: TextView get() = tvAccountValue
}
