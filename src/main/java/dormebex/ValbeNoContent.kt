/*
 * Holds the AR tower-finder header as composable lambdas: a full-width translucent black bar with
 * a title, and a wrapper that renders that bar inside AppTheme.
 */
package dormebex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import theme.AppTheme

object ValbeNoContent {
    val headerContent = @Composable {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.6f), RectangleShape),
            contentAlignment = Alignment.TopStart
        ) {
            // The text's own Center alignment overrides the box's TopStart default, so the title
            // sits centred in the bar.
            Text(
                text = stringResource(R.string.ar_tower_finder_header),
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.Center),
                color = getBrandPrimaryColor(),
                fontFamily = mediumFontFamily(),
                fontSize = 10.sp,
            )
        }
    }

    /**
     * The fragment installs this themed wrapper, not headerContent itself, in its header view.
     */
    val scaffoldContent = @Composable {
        AppTheme(content = headerContent)
    }
}
