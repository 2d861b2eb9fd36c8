/*
 * When invoked, sets a new TempHumiditySpaceSelectedHandler for the fragment as the
 * spaceSelector's selected listener, so selections go to that handler.
 */
package app.fragments

import com.pelrotix.halo.databinding.FragmentTempHumidityBinding
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment

class SpaceSelectionRegistrarAction(
    private val registrar: FragmentTempHumidityBinding,
    private val fragment: TempHumidityFragment,
) : () -> Unit {

    override fun invoke() {
        registrar.spaceSelector.setOnSelectedListener(TempHumiditySpaceSelectedHandler(fragment))
    }
}
