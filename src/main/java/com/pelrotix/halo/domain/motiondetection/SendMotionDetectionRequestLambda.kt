package com.pelrotix.halo.domain.motiondetection

import androidx.lifecycle.viewModelScope
import http.ExpectedStatus
import http.HttpMethod2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mqtt.QualityOfService
import request.RequestBuilder
import app.shadow.MotionDetectionShadowTopicEntity

/**
 * Clears earlier shadow states and starts the timeout before loading, so only this request's reply
 * is kept.
 */
suspend fun MotionDetectionViewModel.sendMotionDetectionRequest(sensorId: String, deviceId: String) {
    shadowStates.clear()
    viewModelScope.launch { requestTimeout() }
    val request = RequestBuilder.build(
        sensorId,
        sensorRepository.shadowTopic(deviceId),
        HttpMethod2.GET,
        ExpectedStatus.ACCEPTED,
        QualityOfService.QOS1,
        MotionDetectionShadowTopicEntity::class.java
    )
    state.update { MotionDetectionViewModel.MotionDetectionUiState.withLoading(it, loading = true) }
    val result = sensorRepository.getShadow(sensorId, deviceId)
    if (result.isSuccess) {
        val uiState = MotionDetectionViewModel.MotionDetectionUiState()
        val shadowState = result.getOrThrow().state.reported
        // A reply with no reported state is skipped: nothing is stored, cached or shown.
        if (shadowState != null) {
            shadowStates.add(shadowState)
            // Keyed by the reported state, holding the topic built for this sensor and device.
            shadowCache.put(shadowState, request.topic)
            updateUiState(shadowState, uiState)
        }
    } else {
        state.update { MotionDetectionViewModel.MotionDetectionUiState.withLoading(it, loading = false) }
    }
}
