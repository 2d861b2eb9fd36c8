/*
 * Runs the device page's flow collection while the fragment is at least started; repeatOnLifecycle
 * cancels it on stop and relaunches it on the next start.
 */
package app.voice.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

class DeviceLifecycleCollector(private val fragment: HaloVoiceDeviceFragment) {
    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            NetworkStatusCollector(fragment).collect(this)
        }
    }
}
