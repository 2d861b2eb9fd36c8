/*
 * Renders the alert-settings screen for a TempHumidityAlertSettingsFragment as one column aligned
 * to the top and start, with the fragment supplying the column's children.
 */
package app.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment

@Composable
fun AlertSettingsComposable(fragment: TempHumidityAlertSettingsFragment) {
    // The scroll state is remembered across recompositions, so the scroll offset survives redraws.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        fragment.showContent()
    }
}
