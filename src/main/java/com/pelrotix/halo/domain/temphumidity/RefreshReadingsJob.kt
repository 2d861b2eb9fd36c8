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
import kotlinx.coroutines.CoroutineScope

suspend fun TempHumidityViewModel.refreshReadings(devId: String, regToken: String) {
    // Emptied before each fetch; the fetched reading is applied below.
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
        val reading = readingResult.getOrThrow().getState().reported

        reading?.let {
            cacheDataSource.save(it, fetchCommand.topic)
            applySensorReading(it)
        }

    } else {
        mutableUiState.update { it.withLoading(false) }
    }
}

/**
 * The readings refresh as a coroutine block: fetches the sensor's shadow through its parent device.
 * The last argument is the unused continuation slot of the callers' job form.
 */
class RefreshReadingsJob(
    private val viewModel: TempHumidityViewModel,
    private val parentIdentifier: String,
    private val sensorIdentifier: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refreshReadings(parentIdentifier, sensorIdentifier)
}
