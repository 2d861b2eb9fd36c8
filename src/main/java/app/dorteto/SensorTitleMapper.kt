/*
 * Returns an alert light's title, read with the fragment's context; requireContext throws when
 * detached.
 */
package app.dorteto

import com.pelrotix.halo.ui.dorteto.DorteToFragment
import device2.AlertLight

class SensorTitleMapper(private val fragment: DorteToFragment) : (AlertLight) -> Any? {
    override fun invoke(value: AlertLight): Any? {
        return value.getTitle(fragment.requireContext())
    }
}
