/*
 * A composable wrapper that draws the fragment's alert settings content when it is called in
 * composition.
 */
package app.dorteto

import androidx.compose.runtime.Composable
import com.pelrotix.halo.ui.dorteto.DorteToFragment

class ScreenUpdater(private val fragment: DorteToFragment) {
    @Composable
    operator fun invoke() {
        fragment.AlertSettingsContent()
    }
}
