/*
 * Shows a gray check icon on the controller screen's device name input, setting the drawable
 * before making the icon visible.
 */
package app.ui.actions2

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment
import com.pelrotix.halo.ui.views.setIconDrawableResource
import com.pelrotix.halo.ui.views.setIconVisibility

class SingleBankControllerCheckIconAction(private val fragment: SingleBankControllerFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.binding.deviceNameInput.setIconDrawableResource(R.drawable.ic_check_gray)
        // Zero is View.VISIBLE, so the icon shows whatever state it was in.
        fragment.binding.deviceNameInput.setIconVisibility(0)
    }
}
