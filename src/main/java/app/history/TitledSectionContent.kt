/*
 * Draws a calendar icon tinted with the brand primary color, followed by the given label in the
 * medium font at 14 sp. The Box aligns the row to the start edge and the vertical center. The row
 * adds 4 dp of padding on all sides and 6 dp between icon and text, and the label is shown exactly
 * as passed.
 */
package app.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import app.util2.HaloTypography

class TitledSectionContent(private val label: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(contentAlignment = Alignment.CenterStart) {
            Row(
                modifier = Modifier.padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null contentDescription the icon is treated as decorative, so only the
                // label text is announced.
                Icon(
                    painter = painterResource(R.drawable.ic_calendar),
                    contentDescription = null,
                    tint = colorResource(R.color.brand_primary)
                )
                Text(
                    text = label,
                    fontFamily = HaloTypography.mediumFontFamily(),
                    fontSize = 14.sp
                )
            }
        }
    }
}
