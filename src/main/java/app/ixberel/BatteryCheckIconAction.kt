/*
 * Shows the gray check icon on the battery screen's device name input, as a no-argument action the
 * fragment can invoke whenever needed.
 */
package app.ixberel

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import com.pelrotix.halo.ui.views.setIconDrawableResource
import com.pelrotix.halo.ui.views.setIconVisibility

class BatteryCheckIconAction(
    private val fragment: DualBankBatteryFragment
) : () -> Unit {
    override fun invoke() {
        fragment.binding.deviceNameInput.setIconDrawableResource(R.drawable.ic_check_gray)
        fragment.binding.deviceNameInput.setIconVisibility(View.VISIBLE)
    }
}
