/*
 * Forwards each connection state it receives straight to the fullscreen camera fragment's
 * handleConnectionState.
 */
package app.ui.actions3

import mqtt.ConnectionState
import com.pelrotix.halo.ui.device.camera.CameraFullscreenFragment

class CameraEventHandler(
    private val fragment: CameraFullscreenFragment
) : (ConnectionState) -> Unit {
    override fun invoke(event: ConnectionState) {
        fragment.handleConnectionState(event)
    }
}
