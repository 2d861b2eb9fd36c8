/*
 * Maps an alert light to its display title, which needs the fragment's context, so the fragment
 * must be attached.
 */
package app.sytavik.flows

import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import device2.AlertLight

class AlertLightTitle(private val fragment: SytaVikFragment) : (AlertLight) -> String {
    override fun invoke(alertLight: AlertLight): String {
        return alertLight.getTitle(fragment.requireContext())
    }
}
