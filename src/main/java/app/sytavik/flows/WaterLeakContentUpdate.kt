/*
 * A composable that renders only the fragment's alert settings, without the refresh status bar.
 */
package app.sytavik.flows

import androidx.compose.runtime.Composable
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

class WaterLeakContentUpdate(private val fragment: SytaVikFragment) {
    @Composable
    fun update() {
        fragment.AlertSettingsContent()
    }
}
