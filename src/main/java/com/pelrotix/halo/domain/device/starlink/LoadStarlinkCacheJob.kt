/*
 * Marks shadow loading, reads the cached JSON for a page key, decodes it on the cache dispatcher
 * and passes it to updateStatus, while a missing entry or a failed decode is logged and clears the
 * status.
 */
package com.pelrotix.halo.domain.device.starlink

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import response.ResponseData
import logging.Logger2

internal suspend fun CoroutineScope.loadStarlinkCacheJob(model: StarlinkViewModel, pageKey: String) {
    model.uiState.update { state -> state.copy(loadingState = state.loadingState.copy(isShadowLoading = true)) }

    val specificKey = StarlinkViewModel.cacheKeyFor(pageKey)
    val cache = model.cache
    // The cache lookup itself is not guarded; only decoding and the missing-data case are.
    val json = cache.itemDao.findByKey(specificKey)

    kotlin.runCatching {
        val data = json?.data
        val responseData: ResponseData? = if(json != null && data != null) {
            withContext(cache.dispatchers.dispatcher) {
                cache.gson.fromJson<ResponseData?>(
                    data, object : TypeToken<ResponseData?>() {}.type
                )
            }

        } else {
            null
        }

        // A null result, from a missing row, missing data or a JSON null, becomes a failure, so
        // exactly one of updateStatus or clearStatus runs after the log.
        responseData ?: throw IllegalStateException("No cached data for  $specificKey")
    }.onFailure { throwable ->
        Logger2.log(throwable)
    }.onSuccess {
        model.updateStatus(it)
    }.onFailure {
        model.clearStatus()
    }
}
