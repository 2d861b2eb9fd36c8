package app.lock

import android.view.View
import com.pelrotix.WDAL.devices.lock.enums.CurrentLockStatus
import com.pelrotix.WDAL.devices.lock.enums.HardwareHealth
import com.pelrotix.WDAL.devices.lock.models.BLELockState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.lock.LockHomeFragment
import dates.DateFormatter
import org.joda.time.LocalDateTime

internal class LockStateHandler(val fragment: LockHomeFragment) : (BLELockState?) -> Unit {
    override fun invoke(lockState: BLELockState?) {
        // A null state leaves the whole view untouched.
        if (lockState != null) {
            // Records the time this state was applied, formatted by DateFormatter.
            fragment.placeholderState.value = DateFormatter.format(LocalDateTime())
            fragment.binding.run {
                refreshControl.visibility = View.VISIBLE
                LockHomeFragment.hideShimmer(shimmerRefreshControl)

                lockToggle.visibility = View.VISIBLE
                statusText.visibility = View.VISIBLE
                LockHomeFragment.hideShimmer(shimmerToggle)

                if (lockState.hardwareHealth == HardwareHealth.HardwareFault) {
                    errorBanner.visibility = View.VISIBLE
                    errorText.text =
                        fragment.getString(R.string.hardware_fault_detected)
                }

                // The toggle is changed only while isUpdatingState is false. It is set back to
                // true once the toggle reflects the device.
                fragment.isUpdatingState = false

                // Any status other than Locked is shown as unlocked.
                if (lockState.currentPrimaryLockStatus == CurrentLockStatus.Locked) {
                    statusText.text = fragment.getString(R.string.tap_to_unlock_door)
                    lockToggle.isEnabled = true
                    lockToggle.isChecked = true
                } else {
                    statusText.text = fragment.getString(R.string.tap_to_lock_door)
                    lockToggle.isEnabled = true
                    lockToggle.isChecked = false
                }

                fragment.isUpdatingState = true
            }
        }
    }
}
