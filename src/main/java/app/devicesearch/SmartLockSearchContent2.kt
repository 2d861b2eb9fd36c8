/*
 * Captures a fragment, an identifier and a modifier so that renderDeviceStatus can be passed
 * around and called later as a composable; invoke must run inside composition.
 */
package app.devicesearch

import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable

class SmartLockSearchContent2(
    private val fragment: SmartLockSearchFragment,
    private val identifier: String,
    private val modifier: Modifier
) {
    /**
     * Re-invokes renderDeviceStatus with the captured arguments.
     */
    @Composable
    operator fun invoke() {
        fragment.renderDeviceStatus(identifier, modifier)
    }
}
