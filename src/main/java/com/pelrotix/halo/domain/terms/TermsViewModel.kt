package com.pelrotix.halo.domain.terms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.auth2.AuthRepository
import app.auth2.TokenStore
import app.avatar.AvatarRepository
import app.di4.SettingsProvider
import app.policy.PolicyAcceptance
import app.util2.Resource
import app.util2.map
import kotlinx.coroutines.launch
import terms.TermsMapper
import terms.fillTermsPlaceholders

class TermsViewModel constructor(
    val policyRepository: AvatarRepository,
    val authStorage: TokenStore,
    val dispatchers: SettingsProvider,
    val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * termsState and acceptState hold the same Resource<PolicyAcceptance> type, so observers tell
     * them apart by which one fires.
     */
    val termsState = MutableLiveData<Resource<PolicyAcceptance?>>()
    val acceptState = MutableLiveData<Resource<PolicyAcceptance?>>()

    /** Fetches the terms of use, their placeholders filled, into termsState. */
    fun loadTerms() {
        viewModelScope.launch { fillTermsPlaceholders(this@TermsViewModel) }
    }

    /** Accepts the terms once termsState holds them (the user's acceptance of the policy); the answer goes to acceptState. */
    fun acceptTerms() {
        val version = termsState.value?.data?.version ?: return
        acceptState.value = Resource.loading()
        viewModelScope.launch {
            acceptState.value = policyRepository.fetchAvatarInfo(authStorage.getUserProfile().id ?: "", "terms-of-use").map(TermsMapper)
        }
    }
}
