package com.pelrotix.halo.domain.terms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.auth2.AuthRepository
import app.auth2.TokenStore
import app.avatar.AvatarRepository
import app.di4.SettingsProvider
import app.policy.PolicyAcceptance
import app.util2.Resource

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

}
