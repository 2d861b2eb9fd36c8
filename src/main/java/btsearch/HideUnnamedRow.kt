/*
 * Draws the hide-unnamed option as a text label, a spacer and a switch. The switch's checked state
 * comes from enabledState, and its changes go to HideUnnamedToggleHandler. The three are emitted
 * as siblings, so the caller's layout arranges them.
 */
package btsearch

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.cyrilio.search.BTFinderSearchFragment
import app.util2.HaloTypography

class HideUnnamedRow(private val enabledState: State<Boolean>, private val fragment: BTFinderSearchFragment) {
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(id = R.string.btf_hide_unnamed),
            color = colorResource(id = R.color.primaryB_87),
            fontFamily = HaloTypography.regularFontFamily(),
        )
        // fillMaxWidth takes the remaining width and pushes the switch to the far edge; padding()
        // with no arguments adds zero padding.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding()
        )
        // A fresh handler is built on each recomposition, and the offset draws the switch 20 dp
        // left of its laid-out position.
        Switch(
            checked = enabledState.value,
            onCheckedChange = HideUnnamedToggleHandler(enabledState, fragment),
            modifier = Modifier.offset(x = (-20).dp)
        )
    }
}
