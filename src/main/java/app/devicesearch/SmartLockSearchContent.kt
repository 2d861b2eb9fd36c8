package app.devicesearch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

class SmartLockSearchContent(
    private val fragment: SmartLockSearchFragment,
    private val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 1 is forced on in the stored flags, and the incoming changed value is not used.
        fragment.renderScreen(composer, updateChangedFlags(flags or 1))
    }
}
