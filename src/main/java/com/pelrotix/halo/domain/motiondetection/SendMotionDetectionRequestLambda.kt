/*
 * Fetches a sensor's reported shadow state, caches it under the request's topic and hands it to
 * updateFromCache, setting the loading flag around the fetch.
 */
package com.pelrotix.halo.domain.motiondetection

import androidx.lifecycle.viewModelScope
import http.ExpectedStatus
import http.HttpMethod2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mqtt.QualityOfService
import request.RequestBuilder
import app.shadow.MotionDetectionShadowTopicEntity
import motiondetection.ScanTimeoutLambda

suspend fun MotionDetectionViewModel.sendMotionDetectionRequest(sensorId: String, deviceId: String) {
    // Clears configs left by earlier requests so the list holds only this response's state.
    pendingConfigs.clear()
    // Starts the scan timeout in its own coroutine so it runs alongside the fetch below.
    viewModelScope.launch { ScanTimeoutLambda(this@sendMotionDetectionRequest) }
    // Only the built request's topic is used, as the key for the cached state.
    val request = RequestBuilder.build(
        sensorId,
        requestMapper.buildSensorCommand(deviceId),
        HttpMethod2.GET,
        ExpectedStatus.ACCEPTED,
        QualityOfService.QOS1,
        MotionDetectionShadowTopicEntity::class.java
    )
    uiState.update { it.copy(isLoading = true) }
    val result = requestMapper.fetchSensorDetail(sensorId, deviceId)
    if (result.isSuccess) {
        // This local MotionDetectionUIData shadows the uiState flow, which is reached as
        // this.uiState below.
        val uiState = MotionDetectionViewModel.MotionDetectionUIData()
        val shadowState = result.getOrThrow().getState().reported
        if (shadowState != null) {
            pendingConfigs.add(shadowState)
            cacheDataSource.save(shadowState, request.topic)
            MotionDetectionViewModel.updateFromCache(this, shadowState, uiState)
        }
    } else {
        // On failure only the loading flag is reset, and pendingConfigs stays empty.
        this.uiState.update { it.copy(isLoading = false) }
    }
}
