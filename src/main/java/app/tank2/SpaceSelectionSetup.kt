package app.tank2

import com.pelrotix.halo.databinding.TankBinding
import com.pelrotix.halo.ui.tanks.TankFragment

/**
 * Sets up space selection listener on the space selector binding.
 *
 * @property binding Binding with space selector
 * @property fragment Fragment for ViewModel access
 */
class SpaceSelectionSetup(
    private val binding: TankBinding,
    private val fragment: TankFragment
) : () -> Unit {

    override fun invoke() {
        // Each call installs a new listener bound to this fragment, which forwards selections to
        // the view model.
        binding.rsvLocation.setOnSelectedListener(SpaceSelectedListener(fragment))
    }

}
