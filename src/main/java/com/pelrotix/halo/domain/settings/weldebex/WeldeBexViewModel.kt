package com.pelrotix.halo.domain.settings.weldebex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.QrCodeRepository
import app.auth2.TokenStore
import app.billing3.TreasuryDevicePlan
import app.di4.SettingsProvider
import app.subscriptions.TreasuryRepository
import app.util2.Resource

class WeldeBexViewModel(
    val authStorage: TokenStore,
    val settingsStorage: TreasuryRepository,
    val plansRepository: QrCodeRepository,
    val dispatchers: SettingsProvider
) : ViewModel() {

    /**
     * None of these fields has an initial value, so observers receive nothing until one is set.
     * planError carries its payload as a String.
     */
    val plans = MutableLiveData<Resource<List<TreasuryDevicePlan>>>()
    val selectedPlan = MutableLiveData<Resource<TreasuryDevicePlan.TreasuryDevice>>()
    val planDetails = MutableLiveData<Resource<TreasuryDevicePlan.DevicePlan>>()
    val activePlan = MutableLiveData<Resource<TreasuryDevicePlan.DevicePlan>>()
    val planError = MutableLiveData<Resource<String>>()
}
