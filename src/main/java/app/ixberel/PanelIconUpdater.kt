/*
 * Sets the panel screen's icon input to the gray check drawable and makes that icon visible. It
 * takes no arguments and reads no state.
 */
package app.ixberel

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import com.pelrotix.halo.ui.views.setIconDrawableResource
import com.pelrotix.halo.ui.views.setIconVisibility

class PanelIconUpdater(private val fragment: DualBankPanelFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.iconInput.setIconDrawableResource(R.drawable.ic_check_gray)
        fragment.binding.iconInput.setIconVisibility(View.VISIBLE)
    }
}
