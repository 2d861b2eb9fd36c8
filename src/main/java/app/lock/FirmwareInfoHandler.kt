/*
 * Shows the lock's firmware revision once device information arrives and hides its shimmer; null
 * input is ignored, leaving the shimmer or the dash set by the offline connection handler.
 */
package app.lock

import com.pelrotix.WDAL.devices.lock.models.BLELockDeviceInformation
import com.pelrotix.halo.ui.lock.LockHomeFragment

internal class FirmwareInfoHandler(val fragment: LockHomeFragment) : (BLELockDeviceInformation?) -> Unit {
    override fun invoke(deviceInformation: BLELockDeviceInformation?) {
        if (deviceInformation != null) {
            fragment.binding.run {
                LockHomeFragment.hideShimmer(shimmerManufacturerInfo)
                firmwareInfo.revisionText.text = deviceInformation.firmwareRevision
            }
        }
    }
}
