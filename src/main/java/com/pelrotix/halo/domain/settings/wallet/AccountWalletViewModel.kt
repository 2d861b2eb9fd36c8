/*
 * Holds two observable lists, the shipping addresses and the payment profiles, each as a Resource
 * around a DataListWrapper. The repository and dispatchers are public so callers can post into
 * them.
 */
package com.pelrotix.halo.domain.settings.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.billing3.PaymentProfile
import app.billing3.ShippingAddress
import app.di4.SettingsProvider
import app.model.page.DataListWrapper
import app.subscriptions.TreasuryRepository
import app.util2.Resource

class AccountWalletViewModel(
    val authStorage: TreasuryRepository,
    val dispatchers: SettingsProvider
) : ViewModel() {
    val shippingAddresses = MutableLiveData<Resource<DataListWrapper<ShippingAddress>>>()
    val paymentProfiles = MutableLiveData<Resource<DataListWrapper<PaymentProfile>>>()
}
