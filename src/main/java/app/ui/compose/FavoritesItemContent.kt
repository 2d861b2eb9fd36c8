/*
 * Draws one entry of a lazy list of favorite Bluetooth devices: the name in bold and a star icon
 * in a tappable row, with a divider below. A tap passes the fragment, the device and the entry's
 * starred flag to FavoriteRemoveAction. The flag starts false, which shows the filled star. Once
 * the flag becomes true, the icon switches to the outline star and the other tint.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.getPrimary54Color
import app.ui.theme.getRadiusMediumColor
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.cyrilio.settings.BTFinderFavoritesFragment
import com.pelrotix.halo.ui.utilities.cyrilio.settings.FavoriteRemoveAction
import app.util2.BtDevice
import app.util2.HaloTypography

class FavoritesItemContent(
    private val items: List<BtDevice>,
    private val fragment: BTFinderFavoritesFragment
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Throws IndexOutOfBoundsException when index is outside items, so the list must not
        // shrink below the item count the lazy list was given.
        val device: BtDevice = items[index]
        // remember keeps the flag for this entry across recompositions, but the flag is lost and
        // reset to false when the entry leaves composition, for example after scrolling away.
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
                    .clickable(onClick = FavoriteRemoveAction(fragment, device, starred)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = device.name,
                    fontFamily = HaloTypography.boldFontFamily()
                )
                Icon(
                    painter = painterResource(
                        id = (if (!starred.value) R.drawable.ic_star_fill else R.drawable.ic_star_border).toInt()
                    ),
                    contentDescription = stringResource(R.string.btf_star_icon),
                    modifier = Modifier
                        .size(32.dp)
                        .padding(end = 8.dp),
                    tint = (if (!starred.value) getRadiusMediumColor() else getPrimary54Color())
                )
            }
            Divider()
        }
    }
}
