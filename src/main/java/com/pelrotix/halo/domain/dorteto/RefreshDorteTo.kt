/*
 * Refreshes the sensor page from the device shadow. refresh clears the view model's shadowHistory,
 * starts DorteToDelayJob, marks the UI state as loading, then fetches the sensor status. A
 * reported state is added to the history, cached under the request's topic and decoded into the UI
 * state by applyShadowState. A failed fetch or a null state only clears the loading flag. As a
 * coroutine block, invoke runs refresh and then the optional onDone.
 */
package com.pelrotix.halo.domain.dorteto

import androidx.lifecycle.viewModelScope
import app.contact.DorteToDelayJob
import http.ExpectedStatus
import http.HttpMethod2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.mqtt.QualityOfService
import request.RequestBuilder
import app.shadow.DorteToShadowState
import app.shadow.DorteToShadowTopicEntity

class RefreshDorteTo(
    private val viewModel: DorteToViewModel,
    private val deviceId: String,
    private val authToken: String,
) : suspend (CoroutineScope) -> Unit {
    /** The refresh as a coroutine block; [onDone] runs once the state was read. */
    constructor(viewModel: DorteToViewModel, deviceId: String, authToken: String, onDone: (() -> Unit)?) : this(viewModel, deviceId, authToken) {
        this.onDone = onDone
    }

    private var onDone: (() -> Unit)? = null

    override suspend fun invoke(scope: CoroutineScope) {
        refresh()
        // Runs once refresh returns, whether the fetch succeeded or not.
        onDone?.invoke()
    }


    suspend fun refresh() {
        // Clear shadow history
        viewModel.shadowHistory.clear()

        // Launch the delay job
        viewModel.viewModelScope.launch {
            // Launched without waiting, so the delay job runs alongside the fetch below.
            DorteToDelayJob.run(viewModel, this)
        }

        val sensorRepository = viewModel.sensorRepository
        val request = RequestBuilder.build(
            deviceId,
            sensorRepository.buildSensorCommand(authToken),
            HttpMethod2.GET,
            ExpectedStatus.ACCEPTED,
            QualityOfService.QOS1,
            DorteToShadowTopicEntity::class.java
        )

        // Every path below clears this; applyShadowState does it by building fresh DorteToUIData,
        // whose isLoading defaults to false.
        viewModel._uiState.update { it.copy(isLoading = true) }

        val result = sensorRepository.fetchSensorStatus(deviceId, authToken)
        if (result.isSuccess) {
            val freshData = DorteToViewModel.DorteToUIData()
            val state = result.getOrThrow().getState().reported as DorteToShadowState?

            if (state != null){
                viewModel.shadowHistory.add(state)
                // Only the request's topic is used here, as the cache key for the state.
                val cadTopic = request.topic
                viewModel.cacheDataSource.save(state, cadTopic)
                // Apply the fresh state to the UI
                DorteToViewModel.applyShadowState(viewModel, state, freshData)
            } else {
                viewModel._uiState.update { it.copy(isLoading = false) }
            }


        }else{
            viewModel._uiState.update { it.copy(isLoading = false) }
        }
    }
}
