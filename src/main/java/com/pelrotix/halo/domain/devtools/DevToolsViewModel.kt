/*
 * Exposes the injected token and preference stores to the screen, plus a loading flag that starts
 * as false.
 */
package com.pelrotix.halo.domain.devtools

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth2.TokenStore
import app.util2.PreferenceStore

class DevToolsViewModel (
    authStorage: TokenStore,
    preferencesStorage: PreferenceStore
) : ViewModel() {

    val authStorage = authStorage
    val preferencesStorage = preferencesStorage

    val loading = MutableLiveData(false)
}
