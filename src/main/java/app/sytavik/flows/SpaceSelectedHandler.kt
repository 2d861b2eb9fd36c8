/*
 * Saves a chosen space for the sensor through the repository, keyed by the registration id; the
 * list position is ignored.
 */
package app.sytavik.flows

import com.pelrotix.halo.ui.sytavik.SytaVikFragment

class SpaceSelectedHandler(private val fragment: SytaVikFragment) : (String, Int) -> Unit {
    override fun invoke(space: String, position: Int) {
        fragment.waterLeakViewModel.repository.updateSpace(space, fragment.registrationId)
    }
}
