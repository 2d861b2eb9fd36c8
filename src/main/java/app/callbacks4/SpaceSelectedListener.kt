/*
 * Sends the selected space and the fragment's current registrationId to the device client; the
 * list position is ignored.
 */
package app.callbacks4

import com.pelrotix.halo.ui.wfr.WFRHomeFragment

internal class SpaceSelectedListener(private val fragment: WFRHomeFragment) : (String, Int) -> Unit {
    override fun invoke(space: String, position: Int) {
        val registrationId = fragment.registrationId
        fragment.homeModel.deviceClient.select(space, registrationId)
    }
}
