/*
 * Holds the account settings screen's observable state. It defines no behaviour, so other code
 * must set the attribute resource, the saving flag and the error events.
 */
package com.pelrotix.halo.domain.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.attribute.CustomAttributeEntity
import app.auth2.AuthRepository
import app.di4.SettingsProvider
import app.util2.Resource
import userattributes.CustomAttributesRepository

class AccountSettingsViewModel(
    val customAttributesRepository: CustomAttributesRepository,
    val dispatchers: SettingsProvider,
    val authRepository: AuthRepository,
) : ViewModel() {
    /**
     * Starts as loading, so observers see a loading resource before any data arrives.
     */
    val accountState = MutableLiveData<Resource<CustomAttributeEntity>>(Resource.loading())
    val savingState = MutableLiveData<Boolean>()
    val errorEvents = MutableLiveData<Resource<Unit>>()
}
