/*
 * Composable wrapper that, when invoked, draws the alert settings fragment's content through
 * showContent.
 */
package app.fragments

import androidx.compose.runtime.Composable
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment

class AlertSettingsContentLambda(val fragment: TempHumidityAlertSettingsFragment) {
    @Composable
    operator fun invoke() {
        fragment.showContent()
    }
}
