/*
 * Renders one row of a lazy country list, showing the flag and localized name of the entry at the
 * given index. The row is tinted with the brand color at half opacity when that entry equals the
 * selected country. Tapping the row reports the country through onSelect and then calls onDismiss,
 * so a picker can record the choice before it closes.
 */
package app.countrypicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyItemScope
import com.pelrotix.halo.R

@Composable
fun LazyItemScope.CountryItemContent(
    index: Int,
    items: List<Country>,
    onSelect: (Country) -> Unit,
    onDismiss: () -> Unit,
    selectedCountry: Country?
) {
    // The index must lie inside items, because items[index] throws for any other value.
    val countryItem = items[index]

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onSelect(countryItem)
                onDismiss()
            }
            .background(
                if (selectedCountry == countryItem) {
                    colorResource(R.color.brand_primary).copy(alpha = 0.5f)
                } else {
                    // Color.Unspecified draws no background, so rows that are not selected show
                    // whatever lies beneath them.
                    Color.Unspecified
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(countryItem.flag),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 6.dp)
        )

        Text(
            stringResource(countryItem.countryName),
            modifier = Modifier
                .padding(horizontal = 6.dp, vertical = 12.dp),
            color = colorResource(R.color.primary_54),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
