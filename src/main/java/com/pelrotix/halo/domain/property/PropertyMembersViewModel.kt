/*
 * Exposes a property's member data as LiveData: list, details, updates, removal, errors,
 * validation and paging. Load and remove start work in viewModelScope by handing this ViewModel
 * and the ids to task objects. Each returns the launched Job so a caller can cancel or join it.
 * The two use different dispatchers.
 */
package com.pelrotix.halo.domain.property

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.TokenStore
import app.di4.SettingsProvider
import app.model.page.DataListWrapper
import app.model3.PropertyInvitation
import app.property.tasks.PropertyMemberUpdater
import app.property.tasks.PropertyMembersLoader
import app.property.tasks.ValidationResult
import app.remote.PageRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util2.Resource
import storage.sync.LocalStore

class PropertyMembersViewModel(
    val memberRepository: PageRepository,
    val memberInvites: LocalStore,
    val authStorage: TokenStore,
    val dispatchers: SettingsProvider
) : ViewModel() {

    val memberList = MutableLiveData<Resource<DataListWrapper<PropertyInvitation>>>()

    val memberDetails = MutableLiveData<PropertyInvitation>()

    val memberUpdates = MutableLiveData<Resource<PropertyInvitation>>()

    val memberRemoval = MutableLiveData<Resource<Unit>>()

    /**
     * _state is this same object typed with a nullable member. The cast is unchecked, so both
     * names read and write one LiveData.
     */
    val memberErrors = MutableLiveData<Resource<PropertyInvitation>>()

    val memberState = MutableLiveData<ValidationResult>()

    /** The save result (saveMembers), published to memberErrors; a failed save carries no member. */
    @Suppress("UNCHECKED_CAST")
    val _state get() = memberErrors as MutableLiveData<Resource<PropertyInvitation?>>

    var pageIndex = 1

    var pageSize = 1

    val navigation = MutableLiveData<Resource<Unit>>()

    /** The pager's loading state, which the members list's scroll listener checks. */
    val navigationState get() = navigation

    /** Loads the first page of the property's members (PropertyMembersLoader). */
    fun loadPropertyMembers(propertyId: String?): Job =
        viewModelScope.launch(dispatchers.strings) { PropertyMembersLoader(this@PropertyMembersViewModel, propertyId) }

    /**
     * The updater receives propertyId before memberId, the reverse of this method's parameter
     * order.
     */
    fun removeMember(memberId: String, propertyId: String): Job = viewModelScope.launch(
        dispatchers.assets,
        block = { PropertyMemberUpdater(this@PropertyMembersViewModel, propertyId, memberId) }
    )
}
