/*
 * Callback that stores the device's usesSecure and updateAvailable flags as a pair in cameraFlags.
 * It does this only when there is no error and both flags are non-null; otherwise it changes
 * nothing.
 */
package voice

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import logging.Logger2

class SecureUpdateLambda(
    private val viewModel: HaloVoiceDeviceViewModel,
) : Function3<Boolean?, Boolean?, PelrotixError?, Unit> {
    override fun invoke(
        usesSecure: Boolean?,
        updateAvailable: Boolean?,
        error: PelrotixError?
    ) {
        if (error == null && usesSecure != null && updateAvailable != null) {
            Logger2.log("usesSecure: $usesSecure, updateAvailable: $updateAvailable")
            viewModel.cameraFlags.value = Pair(usesSecure, updateAvailable)
        }
    }
}
