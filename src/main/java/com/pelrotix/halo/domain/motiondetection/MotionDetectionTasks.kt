package com.pelrotix.halo.domain.motiondetection

import kotlinx.coroutines.CoroutineScope

/*
 * The motion sensor's requests as coroutine blocks, the form the page's helpers launch them in;
 * each runs its request and then [onDone] when given.
 */

/** Shows the cached state of the sensor [deviceId] under the parent [topic]. */
class CachedDataLoader(
    private val viewModel: MotionDetectionViewModel,
    private val topic: String,
    private val deviceId: String,
    private val onDone: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadCachedData(topic, deviceId)
        onDone?.invoke()
    }
}

/** Reads the state of the sensor [deviceId] afresh from its shadow under the parent [sensorId]. */
class SendMotionDetectionRequestLambda(
    private val viewModel: MotionDetectionViewModel,
    private val sensorId: String,
    private val deviceId: String,
    private val onDone: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendMotionDetectionRequest(sensorId, deviceId)
        onDone?.invoke()
    }
}

/** Renames the sensor's registration [registrationId] to [nickname]; the answer comes as an event. */
class PublishMotionStateLambda(
    private val viewModel: MotionDetectionViewModel,
    private val registrationId: String,
    private val nickname: String,
    private val onDone: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.publishMotionState(registrationId, nickname)
        onDone?.invoke()
    }
}

/** Removes the sensor's registration [registrationId]; the answer comes as an event. */
class VerifyMotionDetectionLambda(
    private val viewModel: MotionDetectionViewModel,
    private val registrationId: String,
    private val onDone: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.verifyMotionDetection(registrationId)
        onDone?.invoke()
    }
}
