/*
 * Draws one entry of a lazy list of ignored Bluetooth devices: the bold name and a 14 dp canvas in
 * a tappable row, with a divider below. The same starred flag object goes to IgnoredRemoveAction
 * and to the canvas drawer, so a change made on tap is visible to the next draw.
 */
package app.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.ui.utilities.cyrilio.settings.BTFinderIgnoredFragment
import com.pelrotix.halo.ui.utilities.cyrilio.settings.IgnoredFragmentCanvasLambda
import com.pelrotix.halo.ui.utilities.cyrilio.settings.IgnoredRemoveAction
import app.util2.BtDevice
import app.util2.HaloTypography

class IgnoredItemContent(
    private val items: List<BtDevice>,
    private val fragment: BTFinderIgnoredFragment
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val device: BtDevice = items[index]
        // Starts false and, because it is only remembered, resets when the entry leaves
        // composition and comes back.
        val starred: MutableState<Boolean> = remember { mutableStateOf(false) }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .padding(12.dp)
                    .clickable(onClick = IgnoredRemoveAction(fragment, device, starred)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = device.name,
                    fontFamily = HaloTypography.boldFontFamily()
                )

                // The canvas is a fixed 14 dp square, and its drawer gets the fragment and the
                // shared starred flag.
                Canvas(
                    modifier = Modifier.size(14.dp),
                    onDraw = IgnoredFragmentCanvasLambda(fragment, starred)
                )
            }
            Divider()
        }
    }
}
