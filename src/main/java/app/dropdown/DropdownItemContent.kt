/*
 * Draws one dropdown row label, centered horizontally and styled as selected or unselected. The
 * row is built from the item, a shared selection state and a label function. Selection is found by
 * comparing labels, not the items themselves.
 */
package app.dropdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.util2.HaloTypography
import app.ui.theme.getBrandPrimaryColor
import app.ui.theme.getPrimary54Color

class DropdownItemContent<T>(
    private val selectedState: MutableState<T?>,
    private val item: T?,
    private val labelProvider: (T?) -> String
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Equal-weight spacers on both sides take the spare width, so the text sits centered
            // in the row.
            Spacer(modifier = Modifier.weight(1f))
            val label = labelProvider(item)
            val fontFamily = HaloTypography.boldFontFamily()
            // Items match by label: with a selected label of "Small" and an item label of "Small",
            // the text is drawn in brand color at 22.sp. Two items that share a label both look
            // selected.
            val isSelected = labelProvider(item) == labelProvider(selectedState.value)
            Text(
                text = label,
                color = if (isSelected) getBrandPrimaryColor() else getPrimary54Color(),
                fontSize = if (isSelected) 22.sp else 16.sp,
                fontFamily = fontFamily
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
