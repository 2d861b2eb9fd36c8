/*
 * Popup callback that passes the chosen space, with the fragment's registration id, to the channel
 * scanner. The position argument is ignored.
 */
package app.lornelin

import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

class SpaceSelectedAction(private val fragment: AlbevoHomeFragment) : (String, Int) -> Unit {
    override fun invoke(space: String, position: Int) {
        fragment.albevoViewModel.channelScanner.selectSpace(
            space, fragment.registrationId
        )
    }
}
