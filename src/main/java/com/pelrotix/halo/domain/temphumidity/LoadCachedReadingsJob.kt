/*
 * Shows a sensor's last stored shadow state without contacting the device. It builds the same GET
 * command a live fetch would and uses its topic as the cache key. It then decodes the cached JSON
 * with Gson on the IO dispatcher and applies it to the UI. When nothing is cached or decoding
 * fails, the error is logged and the UI is reset to empty data with loading hidden.
 */
package com.pelrotix.halo.domain.temphumidity

import app.shadow.TempHumidityShadowState
import app.shadow.TempHumidityShadowTopicEntity
import com.google.gson.reflect.TypeToken
import request.RequestBuilder
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import app.mqtt.QualityOfService
import http.ExpectedStatus
import http.HttpMethod2
import kotlinx.coroutines.CoroutineScope

suspend fun TempHumidityViewModel.loadCachedReadings(devId: String, regToken: String) {
    val fetchCommand =
        RequestBuilder.build(
            deviceId = devId,
            command = bluetoothRepository.buildSensorCommand(regToken),
            httpMethod = HttpMethod2.GET,
            expectedStatus = ExpectedStatus.ACCEPTED,
            qos = QualityOfService.QOS1,
            topicClass = TempHumidityShadowTopicEntity::class.java,
        )

    // The cache lookup itself is not guarded; only decoding and the missing-data case are
    val cachedItem = cacheDataSource.itemDao.findByKey(fetchCommand.topic)

    // A missing row or a null payload becomes an IllegalStateException, so it takes the same
    // failure path as a decode error.
    val readingResult = runCatching {
        cachedItem?.data?.let { payload ->
            withContext(cacheDataSource.dispatchers.io()) {
                val type = object : TypeToken<TempHumidityShadowState?>() {}.type
                cacheDataSource.gson.fromJson<TempHumidityShadowState>(payload, type)
            }
        } ?: throw IllegalStateException("No cached data for  ${fetchCommand.topic}")
    }

    readingResult.exceptionOrNull()?.let { Logger.error(it) }

    // A success with a null result, such as a cached JSON null, applies nothing and leaves the UI
    // state untouched.
    if (readingResult.isSuccess) {
        val reading = readingResult.getOrNull()
        reading?.let { applySensorReading(it) }

    } else {
        mutableUiState.value = TempHumidityViewModel.TempHumidityUIData()
        hideLoading()
    }
}

/** Shows the sensor's last cached readings, as a coroutine block. */
class LoadCachedReadingsJob(
    private val viewModel: TempHumidityViewModel,
    private val parentIdentifier: String,
    private val sensorIdentifier: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadCachedReadings(parentIdentifier, sensorIdentifier)
}
