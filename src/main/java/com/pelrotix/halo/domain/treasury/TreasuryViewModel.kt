package com.pelrotix.halo.domain.treasury

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di4.SettingsProvider
import app.subscriptions.TreasuryRepository
import app.util2.LoadState
import app.util2.Resource
import kotlinx.coroutines.launch
import treasury.loadTreasury

class TreasuryViewModel(val repository: TreasuryRepository, val dispatchers: SettingsProvider) : ViewModel() {
    /**
     * Starts EMPTY with no data until load is called.
     */
    val isLoading: MutableLiveData<Resource<Boolean>> = MutableLiveData(Resource(LoadState.EMPTY, null, null, null))

    /**
     * Whether the account has a membership: only a loaded, non-empty subscription list counts;
     * loading, an error or no subscriptions all read as not premium.
     */
    val isPremium: LiveData<Boolean> = isLoading.map { it.status == LoadState.SUCCESS && it.data == true }

    fun load() {
        // Runs on dispatchers.io and is cancelled when the view model is cleared; the coroutine
        // reports through this view model.
        viewModelScope.launch(dispatchers.io()) {
            loadTreasury()
        }
    }

    /** The subscription check, under the name the sensor pages observe it by. */
    val devicesState get() = isLoading
}
