/*
 * Shows a gray check icon on the panel screen's nickname input, setting the drawable before making
 * the icon visible.
 */
package app.ui.actions2

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment
import com.pelrotix.halo.ui.views.setIconDrawableResource
import com.pelrotix.halo.ui.views.setIconVisibility

class SingleBankPanelCheckIconAction(private val fragment: SingleBankPanelFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.binding.nicknameInput.setIconDrawableResource(R.drawable.ic_check_gray)
        // Zero is View.VISIBLE, so the icon shows whatever state it was in.
        fragment.binding.nicknameInput.setIconVisibility(0)
    }
}
