/*
 * Holds the shipping-address list screen's LiveData: the loaded address page wrapped in a
 * Resource, plus a status message string. Loading and default-address changes are done by
 * ShippingAddressesLoader and ShippingAddressSaveJob, which get this view model and write into its
 * LiveData. state, error and load are read-only aliases over the same objects and functions.
 */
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
import androidx.lifecycle.LiveData
import kotlinx.coroutines.coroutineScope
import payments.profile.ShippingAddressSaveJob

class ShippingAddressesListViewModel(
    val authStorage: TreasuryRepository,
    val dispatchers: SettingsProvider,
) : ViewModel() {
    val shippingAddresses: MutableLiveData<Resource<DataListWrapper<ShippingAddress>>> = MutableLiveData()
    val statusMessage: MutableLiveData<String> = MutableLiveData()

    fun loadAddresses() {
        // The loader runs as the coroutine body on the dispatcher from dispatchers.assets and is
        // cancelled with viewModelScope.
        viewModelScope.launch(dispatchers.assets, block = ShippingAddressesLoader(this, false))
    }

    /** The list screen's names: the addresses' load state, its error messages and the load. */
    @Suppress("UNCHECKED_CAST")
    val state: LiveData<Resource<DataListWrapper<ShippingAddress>?>?> get() = shippingAddresses as LiveData<Resource<DataListWrapper<ShippingAddress>?>?>
    /**
     * The same LiveData as statusMessage, exposed without its setters.
     */
    val error: LiveData<String> get() = statusMessage
    fun load() = loadAddresses()

    /** Makes [address] the default shipping address; on success only it stays flagged as default. */
    suspend fun updateDefaultShippingAddress(address: ShippingAddress) = coroutineScope {
        // Inside coroutineScope, the caller stays suspended until the job and any coroutines it
        // starts in this scope are done.
        ShippingAddressSaveJob(this@ShippingAddressesListViewModel, address).invoke(this)
    }
}
