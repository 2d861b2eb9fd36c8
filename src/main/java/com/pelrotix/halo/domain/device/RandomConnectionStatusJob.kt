/*
 * Waits two seconds, then posts Connected or Disconnected with equal odds; postValue lets it run
 * off the main thread.
 */
package com.pelrotix.halo.domain.device

import kotlinx.coroutines.delay
import kotlin.random.Random

suspend fun randomConnectionStatusJob(viewModel: DeviceViewModel) {
    delay(2000)

    val state = Random.nextBoolean()

    // Randomly set the connection state
    viewModel.connectionState.postValue(if (state) {
        ConnectionState.Connected
    } else {
        ConnectionState.Disconnected
    })
}
