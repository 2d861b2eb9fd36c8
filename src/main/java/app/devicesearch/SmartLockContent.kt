/*
 * Draws a lock card as a Compose row: a tinted lock icon beside a column that holds a fixed title
 * string and the text passed to the constructor. setContent is a composable function, so it must
 * be called from inside composition.
 */
package app.devicesearch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import app.util2.HaloTypography
import ui.components.ThemeColors

class SmartLockContent(
    private val text: String
) {
    @Composable
    fun setContent() {
        // The row pads all sides by 16.dp and centres the icon and the text column vertically.
        Row(
            modifier = Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is fixed at 40.dp and tinted with brand_primary from resources.
            Icon(
                painter = painterResource(id = R.drawable.ic_door_lock),
                contentDescription = "door_lock_icon",
                modifier = Modifier.size(40.dp),
                tint = colorResource(id = R.color.brand_primary)
            )
            // The 16.dp start padding separates the column from the icon, and the column's
            // children are centred horizontally.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp), horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.bauer_smart_lock),
                    fontFamily = HaloTypography.boldFontFamily,
                    fontSize = 16.sp
                )
                // The caller's text is drawn in the secondary colour, at the same 16.sp size as
                // the bold title.
                Text(
                    text = text,
                    color = ThemeColors.secondaryColor,
                    fontSize = 16.sp,
                    fontFamily = HaloTypography.regularFontFamily,
                )
            }
        }
    }
}
