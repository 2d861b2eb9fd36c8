/*
 * Restores the motion sensor screen from a locally cached shadow. The request's topic keys a
 * stored entry, whose JSON is parsed into a MotionDetectionShadowState. A parsed shadow goes to
 * updateFromCache, which fills uiState. Otherwise the error is logged and the screen falls back to
 * default MotionDetectionUIData.
 */
package com.pelrotix.halo.domain.motiondetection

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext
import logging.Logger2
import app.mqtt.QualityOfService
import request.RequestBuilder
import app.shadow.MotionDetectionShadowState
import app.shadow.MotionDetectionShadowTopicEntity
import http.ExpectedStatus
import http.HttpMethod2

suspend fun MotionDetectionViewModel.loadCachedData(topic: String, deviceId: String) {
	val request = RequestBuilder.build(
		topic,
		requestMapper.buildSensorCommand(deviceId),
		HttpMethod2.GET,
		ExpectedStatus.ACCEPTED,
		QualityOfService.QOS1,
		MotionDetectionShadowTopicEntity::class.java,
	)

	val apiClient = cacheDataSource
	// The cache is keyed by the built request's topic.
	val key = request.topic
	val entry = apiClient.itemDao.findByKey(key)

	runCatching {
		val cached: MotionDetectionShadowState? =
			if (entry != null && entry.data != null) {
				withContext(apiClient.dispatchers.io()) {
					apiClient.gson.fromJson<MotionDetectionShadowState>(
						entry.data,
						object : TypeToken<MotionDetectionShadowState>() {}.type,
					)
				}
			} else {
				null
			}
		// A missing entry or null data becomes an exception, so it is logged the same way as a
		// parse failure.
		cached ?: throw IllegalStateException("No cached data for  " + key)

	}.onFailure {
		Logger2.error(it)
	}.getOrNull()
		.also { shadow: MotionDetectionShadowState? ->
			MotionDetectionViewModel.MotionDetectionUIData()
				.also { state: MotionDetectionViewModel.MotionDetectionUIData ->
					shadow?.let { MotionDetectionViewModel.updateFromCache(this, shadow, state) }
						?: run {

							// If cache load failed entirely, clear loading
							uiState.value = state
							hideLoading()
						}
				}
		}
}
