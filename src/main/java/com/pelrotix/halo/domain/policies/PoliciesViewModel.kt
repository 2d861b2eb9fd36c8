/*
 * Holds a policy result, wrapped in Resource, for observers; nothing in this class sets it.
 */
package com.pelrotix.halo.domain.policies

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.avatar.AvatarRepository
import app.di4.SettingsProvider
import app.util2.Resource
import policy.PolicyDetails

class PoliciesViewModel(
    val policyRepository: AvatarRepository,
    val dispatchers: SettingsProvider
) : ViewModel() {

    val policies = MutableLiveData<Resource<PolicyDetails?>>()
}
