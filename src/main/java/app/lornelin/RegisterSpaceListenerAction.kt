/*
 * Opens the space selection popup and wires each choice to SpaceSelectedAction for the same
 * fragment.
 */
package app.lornelin

import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

class RegisterSpaceListenerAction(private val fragment: AlbevoHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.spaceSelect.showPopup(SpaceSelectedAction(fragment))
    }
}
