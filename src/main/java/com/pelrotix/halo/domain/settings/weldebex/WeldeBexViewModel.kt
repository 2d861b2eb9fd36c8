package com.pelrotix.halo.domain.settings.weldebex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.QrCodeRepository
import app.auth2.TokenStore
import app.billing3.TreasuryDevicePlan
import app.di4.SettingsProvider
import app.subscriptions.TreasuryRepository
import app.util2.Resource
import app.util2.ResourceUtils
import app.subscriptions.Query
import app.mapping5.toViewTimelineGroup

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
     * Loads the user's devices with their data plans into plans (the devices list of the data
     * plans screen).
     */
    suspend fun loadDevicePlans() {
        plans.postValue(Resource.loading())
        val userId = authStorage.getUserProfile().id.orEmpty()
        val result = settingsStorage.loadAccountSummary(Query(), userId)
        plans.postValue(ResourceUtils.map(result) { wrapper ->
            wrapper.data.map { TreasuryDevicePlan(it.id, it.isOwner, it.device?.toViewTimelineGroup("")) }
        })
    }
}
