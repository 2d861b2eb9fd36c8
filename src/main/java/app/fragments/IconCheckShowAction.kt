/*
 * Shows the gray check icon on the binding's iconItem when invoked, setting the drawable before
 * making the icon visible.
 */
package app.fragments

import com.pelrotix.halo.databinding.FragmentTempHumidityBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.setIconDrawableResource

class IconCheckShowAction(
    private val holder: FragmentTempHumidityBinding,
) : () -> Unit {

    override fun invoke() {
        holder.iconItem.setIconDrawableResource(R.drawable.ic_check_gray)
        holder.iconItem.setIconVisible(true)
    }
}
