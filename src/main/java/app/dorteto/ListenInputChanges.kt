/*
 * When invoked, attaches a SpaceChangeHandler to the location selector, so later selections assign
 * the chosen space.
 */
package app.dorteto

import com.pelrotix.halo.databinding.FragmentSytaVikBinding as DeviceDetailsBinding5
import com.pelrotix.halo.ui.dorteto.DorteToFragment

class ListenInputChanges(private val binding: DeviceDetailsBinding5, private val fragment: DorteToFragment) : () -> Unit {
    override fun invoke(): Unit {
        binding.locationSelect.setOnSelectionListener(SpaceChangeHandler(fragment))
    }
}
