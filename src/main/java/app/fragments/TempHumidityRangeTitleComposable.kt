/*
 * Shows a range section title chosen from the given title string.
 */
package app.fragments

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelrotix.halo.R

class TempHumidityRangeTitleComposable(
    private val title: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Only the exact string "temperature" selects temperature_ranges; anything else, including
        // other casing, shows humidity_ranges.
        val titleRes = if (title == "temperature") R.string.temperature_ranges else R.string.humidity_ranges
        Text(stringResource(titleRes))
    }
}
