/*
 * Attaches a new SpaceSelectedListener to the location selector, so that choosing a space is sent
 * to the device client.
 */
package app.callbacks4

import com.pelrotix.halo.ui.wfr.WFRHomeFragment

internal class RegisterSpaceObserver(private val fragment: WFRHomeFragment) : () -> Unit {
    override fun invoke() {
        val listener = SpaceSelectedListener(fragment)
        fragment.binding.locationSelect.setOnSelectedListener(listener)
    }
}
