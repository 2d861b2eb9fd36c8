/*
 * Supplies the inside of a back button: a black left arrow and the localized back label, side by
 * side.
 */
package app.passwordreset

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import app.util2.HaloTypography

object BackButtonComposables {

    /**
     * Typed as a RowScope lambda so it fits a slot such as a Material Button's content; it nests
     * its own Row to set the 6 dp gap and top alignment.
     */
    val backButton: @Composable (RowScope.() -> Unit) = {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // With no content description, accessibility services skip the icon and read only the
            // label beside it.
            Icon(
                imageVector = Icons.Filled.KeyboardArrowLeft,
                contentDescription = null,
                tint = colorResource(R.color.black)
            )

            // Family and 15 sp size are fixed here; only letter spacing comes from the theme's
            // subtitle1.
            Text(
                text = stringResource(R.string.dialog_back),
                color = colorResource(R.color.black),
                fontFamily = HaloTypography.regularFontFamily(),
                fontSize = 15.sp,
                style = LocalTextStyle.current.copy(letterSpacing = MaterialTheme.typography.subtitle1.letterSpacing)
            )
        }
    }

}
