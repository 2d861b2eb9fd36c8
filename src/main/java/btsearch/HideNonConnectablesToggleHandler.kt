/*
 * Sets fragment.settingsViewModel.isNotificationsEnabled to the opposite of enabledState's current
 * value; the switch's argument p1 is not read.
 */
package btsearch

import androidx.compose.runtime.State
import com.pelrotix.halo.ui.utilities.cyrilio.search.BTFinderSearchFragment

class HideNonConnectablesToggleHandler(private val enabledState: State<Boolean>, private val fragment: BTFinderSearchFragment) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.settingsViewModel.isNotificationsEnabled.value = !enabledState.value
    }
}
