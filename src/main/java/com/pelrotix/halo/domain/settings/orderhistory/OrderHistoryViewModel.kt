package com.pelrotix.halo.domain.settings.orderhistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth2.TokenStore
import app.billing3.Order
import app.di4.SettingsProvider
import app.model.page.DataListWrapper
import subscriptions.FieldBuilder
import app.subscriptions.TreasuryRepository
import app.util2.Resource
import java.io.File
import app.orderhistory.refreshOrderHistory
import app.orderhistory.loadNextOrderHistoryPage
import app.orderhistory.downloadOrderPdf as downloadOrderPdfTo

class OrderHistoryViewModel(
    val accountStorage: TreasuryRepository,

    val authStorage: TokenStore,
    val dispatchers: SettingsProvider
) : ViewModel() {

    //orders request fields
    val basicFields = FieldBuilder().apply {
        // Each field name is appended to the builder's current value and ends with a comma.
        // basicFields asks only for plans.
        val nullableValue = value + "plans,"
        add(nullableValue)
    }

    /**
     * detailFields adds coupons, charges, discounts, payment profile and address on top of plans.
     */
    val detailFields = FieldBuilder().apply {
        add(value + "plans,")
        add(value + "couponCodes,")
        add(value + "charges,")
        add(value + "discounts,")
        add(value + "paymentProfile,")
        add(value + "address,")
    }

    val ordersState = MutableLiveData<Resource<DataListWrapper<Order>>>()
    val cancelState = MutableLiveData<Resource<Unit>>()

    /**
     * Paging starts at page 1 with a size of 1. Both are var, so callers can change them between
     * requests.
     */
    var pageNumber: Int = 1
    var pageSize: Int = 1

    val orderState = MutableLiveData<Resource<Order>>()
    val invoiceFile = MutableLiveData<Resource<File>>()

    /** The order list's loads: the first page again, and the next page when the list reaches its end. */
    suspend fun loadOrders() = refreshOrderHistory(this)
    suspend fun loadNextPage() = loadNextOrderHistoryPage(this)

    /** Fetches order [orderId]'s invoice PDF into [directory]; the file or the error goes to invoiceFile. */
    suspend fun downloadOrderPdf(directory: File?, orderId: String) = downloadOrderPdfTo(this, directory, orderId)
}
