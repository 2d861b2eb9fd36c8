package com.pelrotix.halo.domain.settings.wallet

import app.billing3.ShippingAddress
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.model.page.DataListWrapper
import payments.profile.ShippingAddressesLoader
import app.di4.SettingsProvider
import app.subscriptions.TreasuryRepository
import app.util2.Resource

class ShippingAddressesListViewModel(
    val authStorage: TreasuryRepository,
    val dispatchers: SettingsProvider,
) : ViewModel() {
    val shippingAddresses: MutableLiveData<Resource<DataListWrapper<ShippingAddress>>> = MutableLiveData()
    val statusMessage: MutableLiveData<String> = MutableLiveData()

    fun loadAddresses() {
        // Each call starts another coroutine in viewModelScope, which is cancelled when the view
        // model is cleared; repeated calls are not merged.
        viewModelScope.launch(dispatchers.assets, block = ShippingAddressesLoader(this, false))
    }
}
