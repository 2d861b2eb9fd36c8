/*
 * Sets the nickname field's icon to the grey check drawable, then makes the icon visible.
 */
package app.callbacks4

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

internal class ShowCheckIconAction(private val fragment: WFRHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.deviceNameInput.setIconDrawableResource(R.drawable.ic_check_gray)
        fragment.binding.deviceNameInput.setIconVisibility(View.VISIBLE)
    }
}
