/*
 * Refreshes the UI for one sensor by clearing the view model's pending items, launching a
 * WaterLeakResetTask, marking the UI as loading and fetching the sensor's pump status. Any
 * reported state from that fetch is queued in pendingItems, cached under the built request's topic
 * and passed to updateUiFromResponse.
 */
package com.pelrotix.halo.domain.sytavik

import androidx.lifecycle.viewModelScope
import http.ExpectedStatus
import http.HttpMethod2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mqtt.QualityOfService
import request.RequestBuilder
import app.shadow.SytaVikShadowTopicEntity
import app.waterleak.WaterLeakResetTask

class AddSensorCoroutine(
    private val viewModel: SytaVikViewModel,
    private val homeId: String,
    private val sensorId: String
) {
    suspend fun run() {
        // Emptied first so that only state reported by this fetch is left queued.
        viewModel.pendingItems.clear()
        // Launched as its own coroutine in viewModelScope, so run goes on without waiting for the
        // reset to finish.
        viewModel.viewModelScope.launch(block = WaterLeakResetTask(viewModel))

        // The topic's name is the key under which the received state is cached
        val topic = RequestBuilder.build(
            homeId,
            viewModel.topicHelper.buildSensorCommand(sensorId),
            HttpMethod2.GET,
            ExpectedStatus.ACCEPTED,
            QualityOfService.QOS1,
            SytaVikShadowTopicEntity::class.java
        )
        // The failure branch and a success without reported state reset this flag here;
        // otherwise the success branch leaves it to updateUiFromResponse.
        viewModel._uiState.update { it.copy(isLoading = true) }

        viewModel.topicHelper.fetchPumpStatus(homeId, sensorId)
            .onSuccess { shadow ->
                val defaultUiData = SytaVikViewModel.SytaVikUIData()
                (shadow as SytaVikShadowTopicEntity).getState().reported?.also { state ->
                    viewModel.pendingItems.add(state)
                    viewModel.cacheDataSource.save(state, topic.topic)
                    // Receives a newly built default SytaVikUIData alongside the reported state.
                    SytaVikViewModel.updateUiFromResponse(
                        viewModel,
                        state,
                        defaultUiData
                    )
                } ?: viewModel._uiState.update { it.copy(isLoading = false) }
            }.onFailure {
                viewModel._uiState.update { it.copy(isLoading = false) }
            }
    }
}
