/*
 * Composable entry point that draws the smart lock search screen through the fragment.
 */
package app.devicesearch

import androidx.compose.runtime.Composable
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

class SmartLockSearchContent(
    private val fragment: SmartLockSearchFragment
) {
    @Composable
    operator fun invoke() {
        fragment.renderScreen()
    }
}
