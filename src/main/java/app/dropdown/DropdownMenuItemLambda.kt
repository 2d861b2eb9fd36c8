package app.dropdown

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.util2.HaloTypography
import com.pelrotix.halo.R

/**
 * Pairs one item with its label function; label runs each time content composes, not once at
 * construction.
 */
class DropdownMenuItemLambda(
    val item: Any?,
    val label: (Any?) -> String
) {
    // Content of a dropdown menu item showing the label of the given item.
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = label(item),
            color = colorResource(R.color.primary_100),
            fontSize = 16.sp,
            fontFamily = HaloTypography.boldFontFamily()
        )
    }
}
