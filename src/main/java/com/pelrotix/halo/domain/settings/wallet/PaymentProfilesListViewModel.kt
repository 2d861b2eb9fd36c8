/*
 * Holds the payment profiles and a status message as LiveData. refresh goes through the static
 * companion refresh, which launches a PaymentProfilesLoader built with this model as the coroutine
 * body in viewModelScope on dispatchers.assets. setDefaultPaymentProfile sends the profile id to
 * loadBudgetItem; on success it updates the list already held instead of reloading it, and loading
 * states change nothing.
 */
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
import app.util2.LoadState
import app.util2.ResourceUtils

class PaymentProfilesListViewModel(
    val authStorage: TreasuryRepository,
    val dispatchers: SettingsProvider
) : ViewModel() {

    val paymentProfiles = MutableLiveData<Resource<DataListWrapper<PaymentProfile>>>()
    val statusMessage = MutableLiveData<String>()

    /** Loads the payment methods again. */
    fun refresh() = refresh(this)

    /**
     * Makes [profile] the default payment method: on success only it stays flagged as default in
     * the list; an error's message goes to statusMessage.
     */
    suspend fun setDefaultPaymentProfile(profile: PaymentProfile) {
        val resource = authStorage.loadBudgetItem(profile.id)
        when (resource.status) {
            // Nothing is posted if no list is held yet; otherwise each profile is copied with
            // isDefault true only where its id matches, so with ids 1, 2 and 3, choosing 2 gives
            // false, true, false.
            LoadState.SUCCESS -> paymentProfiles.value?.let { current ->
                paymentProfiles.postValue(ResourceUtils.mapNotNull(current) { it.copy(isDefault = it.id == profile.id) })
            }
            LoadState.ERROR -> statusMessage.postValue(resource.message)
            else -> Unit
        }
    }

    companion object {
        @JvmStatic
        fun refresh(model: PaymentProfilesListViewModel) {
            val request = PaymentProfilesLoader(model, false)
            model.viewModelScope.launch(model.dispatchers.assets, block = request)
        }
    }
}
