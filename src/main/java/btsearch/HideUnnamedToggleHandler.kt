/*
 * Sets fragment.settingsViewModel.isLoggingEnabled to the opposite of enabledState's current
 * value; the switch's argument p1 is not read.
 */
package btsearch

import androidx.compose.runtime.State
import com.pelrotix.halo.ui.utilities.cyrilio.search.BTFinderSearchFragment

class HideUnnamedToggleHandler(private val enabledState: State<Boolean>, private val fragment: BTFinderSearchFragment) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.settingsViewModel.isLoggingEnabled.value = !enabledState.value
    }
}
