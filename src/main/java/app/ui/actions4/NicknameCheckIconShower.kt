/*
 * Sets the nickname field's icon to the gray check drawable and makes it visible.
 * NicknameChangeConfirmer hides this icon again when the name is unchanged.
 */
package app.ui.actions4

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Shows the check icon for nickname editing.
 */
class NicknameCheckIconShower(val fragment: HubDeviceFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.binding.deviceName.setIconDrawableResource(R.drawable.ic_check_gray)
        fragment.binding.deviceName.setIconVisibility(View.VISIBLE)
    }
}
