package com.pelrotix.halo.domain.dorteto

import app.shadow.DorteToShadowState
import app.shadow.DorteToShadowTopicEntity
import com.google.gson.reflect.TypeToken
import com.pelrotix.halo.domain.dorteto.DorteToViewModel.DorteToUiData
import format.IdFormatter
import kotlinx.coroutines.withContext
import logging.Logger2
import app.mqtt.QualityOfService
import http.ExpectedStatus
import http.HttpMethod2

/**
 * Loads the cached shadow state for the closure and applies it; on failure the default
 * UI state is published and a refresh is started.
 */
suspend fun DorteToViewModel.fetchCachedClosure(
    contactId: String,
    closureId: String
) {
    val record = requestConfig.buildRequest(
        contactId,
        IdFormatter.format(closureId),
        HttpMethod2.GET,
        ExpectedStatus.ACCEPTED,
        QualityOfService.QOS1,
        DorteToShadowTopicEntity::class.java
    )
    val uiData = DorteToUiData()
    val client = apiClient
    val cacheKey = record.cacheKey
    val cached = client.cacheDao.findByKey(cacheKey)

    // Both a parse error and a missing or null cached JSON end up as a failure here, so each is
    // logged and then handled the same way as a cache miss.
    val result = runCatching {
        val state = if (cached?.json != null) {
            // Parse the cached JSON off the calling dispatcher
            withContext(client.dispatchers.background()) {
                // The anonymous TypeToken subclass passes the full target type to Gson for
                // parsing.
                client.gson.fromJson<DorteToShadowState>(
                    cached.json,
                    object : TypeToken<DorteToShadowState>() {}.type
                )
            }
        } else {
            null
        }
        checkNotNull(state) { "No cached data for  $cacheKey" }
    }

    result.exceptionOrNull()?.let(Logger2.instance::log)

    // The fallback runs whenever the left side is null. That covers a failed read, and also
    // applyState returning null if it ever does. The default UI data is then published before the
    // refresh starts.
    result.getOrNull()?.let { applyState(it, uiData) } ?: run {
        uiState.value = uiData
        refresh()
    }
}
