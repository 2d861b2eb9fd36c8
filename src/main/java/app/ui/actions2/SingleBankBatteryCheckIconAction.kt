/*
 * Shows a gray check icon on the battery screen's device name input, setting the drawable before
 * making the icon visible.
 */
package app.ui.actions2

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment
import com.pelrotix.halo.ui.views.setIconDrawableResource
import com.pelrotix.halo.ui.views.setIconVisibility

class SingleBankBatteryCheckIconAction(private val fragment: SingleBankBatteryFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.binding.deviceNameInput.setIconDrawableResource(R.drawable.ic_check_gray)
        // Zero is View.VISIBLE, so the icon shows whatever state it was in.
        fragment.binding.deviceNameInput.setIconVisibility(0)
    }
}
