package com.pelrotix.halo.domain.settings.weldebex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.QrCodeRepository
import app.auth2.TokenStore
import app.billing3.TreasuryDevicePlan
import app.di4.SettingsProvider
import app.subscriptions.TreasuryRepository
import app.util2.Resource
import app.celldata.DevicePlanListLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
    val activePlan = MutableLiveData<Resource<TreasuryDevicePlan.DevicePlan?>>()
    val planError = MutableLiveData<Resource<String>>()

    /**
     * Loads the user's devices with their data plans (and each device's name from its QR code)
     * into plans, on the main thread, where the loader publishes them.
     */
    suspend fun loadDevicePlans() = withContext(Dispatchers.Main) { DevicePlanListLoader(this@WeldeBexViewModel).load() }
}
