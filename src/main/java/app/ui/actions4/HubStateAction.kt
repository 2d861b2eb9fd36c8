/*
 * Observer that copies each non-null setup step into the fragment's launchState. A null step keeps
 * the previous value.
 */
package app.ui.actions4

import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import symeza.SetupStep

class HubStateAction constructor(
        private val fragment: HubDeviceFragment
) :Function1<SetupStep?, Unit> {
    override fun invoke(step: SetupStep?) {
        step?.let {
            fragment.launchState = it
        }
    }
}
