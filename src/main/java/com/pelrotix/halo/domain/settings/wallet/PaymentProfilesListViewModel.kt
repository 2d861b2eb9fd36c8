package com.pelrotix.halo.domain.settings.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing3.PaymentProfile
import kotlinx.coroutines.launch
import app.di4.SettingsProvider
import app.model.page.DataListWrapper
import payments.profile.PaymentProfilesLoader
import app.subscriptions.TreasuryRepository
import app.util2.Resource

class PaymentProfilesListViewModel(
    val authStorage: TreasuryRepository,
    val dispatchers: SettingsProvider
) : ViewModel() {

    val paymentProfiles = MutableLiveData<Resource<DataListWrapper<PaymentProfile>>>()
    val statusMessage = MutableLiveData<String>()

    companion object {
        // JvmStatic exposes refresh as a static method to Java callers. The load runs in the
        // model's viewModelScope, so clearing the model cancels it.
        @JvmStatic
        fun refresh(model: PaymentProfilesListViewModel) {
            val request = PaymentProfilesLoader(model, false)
            model.viewModelScope.launch(model.dispatchers.assets, block = request)
        }
    }
}
