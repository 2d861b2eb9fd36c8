package voice

import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import kotlinx.coroutines.delay
import app.notifications.OnceValue

internal suspend fun delayedTrueUpdate(viewModel: HaloVoiceDeviceViewModel) {
    // Waits 1.5 seconds before posting a true scan result.
    delay(1500L)
    viewModel.networkScanResult.l(OnceValue(true))
}
