/*
 * Builds a GET shadow request for the closure only to get its topic, which serves as the key into
 * the cached item DAO. Stored JSON is parsed into DorteToShadowState on the IO dispatcher. A
 * missing row, null data or a parse error each becomes a failure that gets logged. After a
 * failure, the default DorteToUIData goes into _uiState and RefreshDorteTo starts a refresh; a
 * parsed state goes to applyShadowState instead.
 */
package com.pelrotix.halo.domain.dorteto

import app.shadow.DorteToShadowState
import app.shadow.DorteToShadowTopicEntity
import com.google.gson.reflect.TypeToken
import com.pelrotix.halo.domain.dorteto.DorteToViewModel.DorteToUIData
import request.RequestBuilder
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
    val record = RequestBuilder.build(
        contactId,
        sensorRepository.buildSensorCommand(closureId),
        HttpMethod2.GET,
        ExpectedStatus.ACCEPTED,
        QualityOfService.QOS1,
        DorteToShadowTopicEntity::class.java
    )
    val uiData = DorteToUIData()
    val client = cacheDataSource
    val cacheKey = record.topic
    val cached = client.itemDao.findByKey(cacheKey)

    val result = runCatching {
        val state = if (cached?.data != null) {
            // Parse the cached JSON off the calling dispatcher
            withContext(client.dispatchers.io()) {
                client.gson.fromJson<DorteToShadowState>(
                    cached.data,
                    object : TypeToken<DorteToShadowState>() {}.type
                )
            }
        } else {
            null
        }
        // Turns a missing state into an IllegalStateException so it takes the same failure path as
        // a parse error.
        checkNotNull(state) { "No cached data for  $cacheKey" }
    }

    result.exceptionOrNull()?.let(Logger2.instance::log)

    // applyShadowState receives this ViewModel, the parsed state and the fresh uiData.
    result.getOrNull()?.let { DorteToViewModel.applyShadowState(this, it, uiData) } ?: run {
        _uiState.value = uiData
        RefreshDorteTo(this, contactId, closureId).refresh()
    }
}
