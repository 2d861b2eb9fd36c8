package app.fragments

import com.pelrotix.halo.databinding.SpaceSelectionBinding
import com.pelrotix.halo.R

class IconCheckShowAction(
    private val holder: SpaceSelectionBinding,
) : () -> Unit {

    /**
     * Sets the gray check drawable first, then makes the icon visible.
     */
    override fun invoke() {
        holder.iconItem.setIconDrawableResource(R.drawable.ic_check_gray)
        holder.iconItem.setIconVisible(true)
    }
}
