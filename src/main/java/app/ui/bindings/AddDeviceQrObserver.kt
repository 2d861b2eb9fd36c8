package app.ui.bindings

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment
import playerutil.ListenerSet

/**
 * The owner's type depends on the callback: a fragment for permission results and a PlaybackInfo
 * for listener events.
 */
class AddDeviceQrObserver(val owner: Any?) : ListenerSet.Event<Any?>, ActivityResultCallback<Any?> {
    override fun onActivityResult(eventData: Any?) {
        val scandeviceqrcode = owner as AddDeviceQrDetectedFragment
        val result = eventData as Boolean?
        if (result == true) {
            scandeviceqrcode.onPermissionGranted()
        }
    }

    override fun invoke(listener: Any?) {
        val playbackInfo = owner as PlaybackInfo
        (listener as Player.Listener).onPlaybackStateChanged(playbackInfo.playbackState)
    }
}
