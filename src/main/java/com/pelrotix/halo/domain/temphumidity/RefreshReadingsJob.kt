package com.pelrotix.halo.domain.temphumidity

import androidx.lifecycle.viewModelScope
import app.temphumidity.TempHumidityDelayLambda
import app.shadow.TempHumidityShadowTopicEntity
import request.RequestBuilder
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mqtt.QualityOfService
import http.ExpectedStatus
import http.HttpMethod2

suspend fun TempHumidityViewModel.refreshReadings(devId: String, regToken: String) {
    // Emptied before each fetch, so it holds at most the one reading added below.
    configList.clear()
    // Launched in viewModelScope and not awaited, so it runs alongside the fetch.
    viewModelScope.launch(block = TempHumidityDelayLambda(this@refreshReadings))

    // Used only for its topic, the key loadCachedReadings looks up later.
    val fetchCommand =
        RequestBuilder.build(
            deviceId = devId,
            command = bluetoothRepository.buildSensorCommand(regToken),
            httpMethod = HttpMethod2.GET,
            expectedStatus = ExpectedStatus.ACCEPTED,
            qos = QualityOfService.QOS1,
            topicClass = TempHumidityShadowTopicEntity::class.java,
        )

    mutableUiState.update {
        it.withLoading(true)
    }

    val readingResult = bluetoothRepository.fetchSensorValue(devId, regToken)

    if (readingResult.isSuccess) {
        // getOrThrow cannot throw after isSuccess; a null value leaves cache and state unchanged.
        val reading = readingResult.getOrThrow().getState().value

        reading?.let {
            configList.add(it)
            cacheDataSource.store(dto = it, fetchCommand.topic)
            applySensorReading(it)
        }

    } else {
        mutableUiState.update { it.withLoading(false) }
    }
}
