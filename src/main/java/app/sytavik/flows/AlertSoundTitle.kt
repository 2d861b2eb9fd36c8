/*
 * Maps an alert sound to its display title through the fragment's context, so the fragment must be
 * attached.
 */
package app.sytavik.flows

import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import device2.AlertSound

class AlertSoundTitle(private val fragment: SytaVikFragment) : (AlertSound) -> String {
    override fun invoke(alertSound: AlertSound): String {
        return alertSound.getTitle(fragment.requireContext())
    }
}
