/*
 * Lays out the satellite finder's footer as one row of two translucent black panels with a 2 dp
 * gap between them. The left panel shows a label over the live azimuth read from the host
 * fragment's AR view. The right panel centres the instruction text. The row is sized to its
 * tallest child's intrinsic height and both panels fill that height, so the two panels line up
 * even when the instruction wraps onto several lines.
 */
package app.dormebex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.getBrandPrimaryColor
import com.pelrotix.halo.R
import app.util2.HaloTypography.mediumFontFamily
import kotlin.math.roundToInt

/**
 * Footer of the satellite finder: the live azimuth on the left and the instruction text on the
 * right, as the tower finder's footer has.
 */
@Composable
fun CaptureController(hostFragment: DormeBexFragment) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(intrinsicSize = IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 against the right panel's 4 gives this panel a fifth of the width left after
        // the spacer.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.6f), RectangleShape)
                .weight(1f, true)
                .fillMaxHeight()
        ) {
            Text(
                text = stringResource(R.string.azimuth),
                modifier = Modifier
                    .padding(8.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                color = getBrandPrimaryColor(),
                fontFamily = mediumFontFamily(),
                fontSize = 10.sp,
            )
            // collectAsState recomposes this text on each new azimuth. A value of 123.6 rounds to
            // "124", and a null value shows "--".
            Text(
                text = hostFragment.binding.arView.azimuth.collectAsState().value?.roundToInt()?.toString()
                    ?: "--",
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                color = getBrandPrimaryColor(),
                fontFamily = mediumFontFamily(),
                fontSize = 10.sp,
            )
        }

        Spacer(
            modifier = Modifier.size(2.dp)
        )

        // Weight 4, with fill set to true, makes this panel take the remaining four fifths, so a
        // long instruction wraps within it.
        Box(
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.6f), RectangleShape)
                .weight(4f, true)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.ar_satellite_finder_footer),
                modifier = Modifier
                    .padding(8.dp),
                color = getBrandPrimaryColor(),
                fontFamily = mediumFontFamily(),
                fontSize = 10.sp,
            )
        }
    }
}
