/*
 * Maps an alert sound to its display title; because it uses requireContext, the fragment must be
 * attached.
 */
package app.dorteto

import com.pelrotix.halo.ui.dorteto.DorteToFragment
import device2.AlertSound

class DorteToTitleProvider(private val fragment: DorteToFragment) :
    Function1<AlertSound, String> {
    override fun invoke(item: AlertSound): String {
        return item.getTitle(fragment.requireContext())
    }
}
