/*
 * Loads one item by identifier on the assets dispatcher into detailState, and searches the page at
 * index 25 when the cache has no entry for that identifier.
 */
package com.pelrotix.halo.domain.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.loader.CacheRepository
import app.di4.SettingsProvider
import kotlinx.coroutines.launch
import app.mapping3.toNorlaTorDomain
import app.mapping3.toNorlaTorComplete
import app.model2.NorlaTorComplete
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.Resource
import app.util2.map

class NorlaTorDetailViewModel(
    val repository: CacheRepository,
    val networkStatusListener: NetworkMonitor,
    val dispatchers: SettingsProvider
) : ViewModel() {

    /**
     * Written with postValue because loadDetail runs off the main thread.
     */
    val detailState = MutableLiveData<Resource<NorlaTorComplete>>()
    val secondaryState = MutableLiveData<Resource<NorlaTorComplete>>()

    fun loadDetail(identifier: String) {
        viewModelScope.launch(dispatchers.assets) {
            detailState.postValue(Resource.loading())

            val resource = repository.fetchItem(identifier).map { it?.toNorlaTorDomain() }
            // An uncached item is looked up in the first inbox page instead
            if (resource.status == LoadState.ERROR && resource.message?.startsWith("No cached data for ") == true) {
                // When no item on that page has the identifier, the mapping yields null.
                repository.fetchByIndex(25)
                    .map { page ->
                        page?.data?.firstOrNull { it.id == identifier }
                    }
            } else {
                resource
            }.also {
                // Both branches are converted to NorlaTorComplete before they are posted.
                @Suppress("UNCHECKED_CAST")
                detailState.postValue(it.map { item -> item?.toNorlaTorComplete() } as Resource<NorlaTorComplete>)
            }
        }
    }
}
