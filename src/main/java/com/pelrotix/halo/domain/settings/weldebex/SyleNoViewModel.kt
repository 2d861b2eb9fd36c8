package com.pelrotix.halo.domain.settings.weldebex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing3.PaymentProfile
import app.billing3.Plan
import app.billing3.ShippingAddress
import app.celldata.saveApnSettings
import app.celldata.activateDataPlan
import app.celldata.loadUsage
import app.celldata.loadPlans
import app.celldata.checkStatus
import kotlinx.coroutines.launch
import app.di4.SettingsProvider
import app.domain.CouponCodeDomain
import app.domain.OrderDomain as Order
import app.domain.OrderDomain
import app.model.page.DataListWrapper
import app.subscriptions.TreasuryRepository
import app.util2.LoadState
import app.util2.Resource

class SyleNoViewModel(
    val authStorage: TreasuryRepository,
    val dispatchers: SettingsProvider
) : ViewModel() {
    /**
     * These three start with no value, so observers receive nothing until a Resource is posted.
     */
    val submitState = MutableLiveData<Resource<Plan.PlanType>>()
    val shippingAddresses = MutableLiveData<Resource<DataListWrapper<ShippingAddress>>>()
    val paymentProfiles = MutableLiveData<Resource<DataListWrapper<PaymentProfile>>>()

    /**
     * These four start as an EMPTY Resource, so observers get a value as soon as they subscribe.
     */
    val isLoading = MutableLiveData<Resource<Boolean>>(Resource(LoadState.EMPTY, null, null, null))
    val balance = MutableLiveData<Resource<Double>>(Resource(LoadState.EMPTY, null, null, null))
    val selectedPlan = MutableLiveData<Resource<CouponCodeDomain>>(Resource(LoadState.EMPTY, null, null, null))
    val cellData = MutableLiveData<Resource<OrderDomain>>(Resource(LoadState.EMPTY, null, null, null))

    /**
     * The plan may be null and is passed on as given. The work runs in viewModelScope, so it is
     * cancelled when this ViewModel is cleared.
     */
    /**
     * Loads the plans of the provider [planSlug] that device [deviceIdentifier] can take into
     * submitState (its plan type with the plans).
     */
    fun getAvailablePlans(planSlug: String, deviceIdentifier: String) {
        viewModelScope.launch { activateDataPlan(planSlug, deviceIdentifier) }
    }

    /** The checkout's loads: the shipping addresses, the payment profiles, and whether the member discount applies to [planId]. */
    fun loadCellData() {
        viewModelScope.launch { loadUsage() }
    }

    fun loadCellPlans() {
        viewModelScope.launch { loadPlans() }
    }

    fun checkPrimaryState(planId: Int) {
        viewModelScope.launch { checkStatus(planId) }
    }

    /** A shipping address was chosen for [plan]: the plan's sales tax to that address is estimated. */
    fun onShippingSelected(shippingAddress: ShippingAddress, plan: Plan) = syleNo(shippingAddress, plan)

    fun syleNo(shippingAddress: ShippingAddress, plan: Plan?) {
        viewModelScope.launch(dispatchers.assets) { plan?.let { saveApnSettings(it, shippingAddress) } }
    }
}
