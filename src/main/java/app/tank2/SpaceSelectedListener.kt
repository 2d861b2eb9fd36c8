package app.tank2

import com.pelrotix.halo.ui.tanks.TankFragment

/**
 * Handles space selection.
 *
 * @property fragment Fragment for ViewModel access
 */
class SpaceSelectedListener(private val fragment: TankFragment) : (String, Int) -> Unit {
    override fun invoke(space: String, index: Int) {
        // The index is ignored; selection is keyed by space name and registration id.
        fragment.tankViewModel.spaces.selectSpace(space, fragment.registrationID)
    }
}
