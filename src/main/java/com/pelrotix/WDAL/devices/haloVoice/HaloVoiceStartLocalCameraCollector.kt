/*
 * Watches connection states for the local camera socket and acts on the first decisive one. A
 * failure or disconnect notifies the socket handler, and a connection subscribes the local camera.
 * Either outcome stops collection by cancelling its scope.
 */
package com.pelrotix.WDAL.devices.haloVoice

import android.util.Log
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class HaloVoiceStartLocalCameraCollector<T>(
    private val haloVoice: HaloVoice,
    private val scope: CoroutineScope,
    private val cameraSocketHandler: CameraSocketHandler
) : FlowCollector<NetworkConnectionState> {
    override suspend fun emit(connectionState: NetworkConnectionState) {
        Log.d(haloVoice.TAG, connectionState.name)

        // Any other state is only logged, so collection goes on until a connect or a failure
        // arrives.
        when (connectionState) {
            NetworkConnectionState.DISCONNECTED, NetworkConnectionState.CONNECTION_FAILED -> {
                // if we get a failure at all, well invalidate the process
                cameraSocketHandler.onSocketDisconnected(null)
                scope.cancel()
            }

            NetworkConnectionState.CONNECTED -> {
                haloVoice.videoManager.subscribeLocalCamera()
                scope.cancel()
            }

            else -> {
                // do nothing else
            }
        }
    }
}
