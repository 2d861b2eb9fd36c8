package app.tank2

import com.pelrotix.halo.databinding.TankBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.setIconDrawableResource

/**
 * Shows a checkmark icon on the nickname field.
 *
 * @property binding Binding containing the nickname field
 */
class CheckIconAction(private val binding: TankBinding) : () -> Unit {

    /**
     * Replaces whatever icon the field showed before and makes it visible.
     */
    override fun invoke() = binding.rivDeviceName.run {
        setIconDrawableResource(R.drawable.ic_check_gray)
        setIconVisible(true)
    }

}
