package app.devicesearch

import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class SmartLockSearchContent2(
    private val fragment: SmartLockSearchFragment,
    private val identifier: String,
    private val modifier: Modifier,
    private val changed: Int,
    private val flags: Int
) : (Composer, Int) -> Unit {
    /**
     * Re-invokes renderDeviceStatus with the captured arguments, setting bit 0 of the changed
     * flags before updateChangedFlags.
     */
    override fun invoke(composer: Composer, unused: Int) {
        fragment.renderDeviceStatus(identifier, modifier, composer, updateChangedFlags(changed or 1), flags)
    }
}
