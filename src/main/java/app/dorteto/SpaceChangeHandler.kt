/*
 * Assigns the selected space to the fragment's registration id; the selection index is ignored.
 */
package app.dorteto

import com.pelrotix.halo.ui.dorteto.DorteToFragment

class SpaceChangeHandler(private val fragment: DorteToFragment) : (String, Int) -> Unit {
    override fun invoke(space: String, index: Int): Unit {
        fragment.dorteToViewModel.spaceAssigner.assign(space, fragment.registrationId)
    }
}
