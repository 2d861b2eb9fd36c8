/*
 * Exposes inbox and refresh results as LiveData, and on each refresh call starts an
 * InboxPageLoader for this view model with a page value of 25.
 */
package com.pelrotix.halo.domain.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.TokenStore
import app.cache.loader.CacheRepository
import app.di4.SettingsProvider
import kotlinx.coroutines.launch
import app.model2.NorlaTorComplete
import app.util2.Resource
import app.model.page.DataListWrapper
import app.notification.InboxPageLoader

class NorlaTorViewModel(
    val repository: CacheRepository,
    authStorage: TokenStore,
    val dispatchers: SettingsProvider
) : ViewModel() {

    val inboxState = MutableLiveData<Resource<DataListWrapper<NorlaTorComplete>>>()
    val refreshState = MutableLiveData<Resource<Unit>>()

    fun refresh() {
        viewModelScope.launch(dispatchers.assets) {
            // Keep 25 in step with the fetchInboxItem(25) fallback in NorlaTorDetailViewModel,
            // which searches only that page for uncached items.
            InboxPageLoader(this@NorlaTorViewModel, 25).load()
        }
    }
}
