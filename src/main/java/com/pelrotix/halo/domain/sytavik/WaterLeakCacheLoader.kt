/*
 * Reads the last shadow state for one sensor from the local cache and pushes it into a
 * SytaVikViewModel. load builds the shadow GET request only to obtain its response topic, which
 * serves as the cache key. The stored JSON is parsed on the IO dispatcher and handed to
 * updateUiFromResponse. A missing entry, null data or a parse error resets the page's UI state to
 * defaults and hides loading.
 */
package com.pelrotix.halo.domain.sytavik

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext
import logging.Logger2
import app.mqtt.QualityOfService
import http.ExpectedStatus
import http.HttpMethod2
import request.RequestBuilder
import app.shadow.SytaVikShadowState
import app.shadow.SytaVikShadowTopicEntity

/**
 * Loads cached water leak detection shadow data and applies it to the ViewModel.
 */
class WaterLeakCacheLoader(
    private val viewModel: SytaVikViewModel,
    private val deviceId: String,
    private val thingName: String
) {
    // Type token for deserializing the cached shadow state
    private class CacheDataTypeToken :
        TypeToken<SytaVikShadowState>()

    suspend fun load() {
        val request = RequestBuilder.build(
            deviceId,
            viewModel.topicHelper.buildSensorCommand(thingName),
            HttpMethod2.GET,
            ExpectedStatus.ACCEPTED,
            QualityOfService.QOS1,
            SytaVikShadowTopicEntity::class.java
        )

        val responseTopic = request.topic

        /**
         * The lookup sits outside runCatching, so an exception here is not logged by this class
         * and ends the coroutine.
         */
        val cachedItem = viewModel.cacheDataSource.itemDao.findByKey(responseTopic)

        val result = runCatching {
            val cachedData = cachedItem?.data?.let {
                withContext(viewModel.cacheDataSource.dispatchers.io()) {
                    viewModel.cacheDataSource.gson.fromJson<SytaVikShadowState>(
                        it,
                        CacheDataTypeToken().type
                    )
                }
            }
            // Turns a missing entry or a null parse result into a failure, so a result that did
            // not fail always carries data.
            cachedData ?: throw IllegalStateException("No cached data for  $responseTopic")
        }

        // Log any error
        result.exceptionOrNull()?.let { Logger2.error(it) }

        val failure = result.isFailure
        val success = result.getOrNull()

        val uiState = SytaVikViewModel.SytaVikUIData()

        /**
         * Has no else branch, because runCatching never gives a non-failed result with null data.
         */
        when {
            !failure && success != null -> {
                // with brings the companion's extension function into scope.
                with(SytaVikViewModel) {
                    // The fresh default uiState means an unknown water state gets the neutral
                    // status color.
                    viewModel.updateUiFromResponse(success, uiState)
                }
            }

            failure -> {
                viewModel._uiState.value = uiState
                viewModel.hideLoading()
            }
        }
    }
}
