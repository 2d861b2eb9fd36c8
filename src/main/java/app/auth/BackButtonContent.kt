/*
 * Draws the back control as a left arrow followed by the localized back label, both tinted with
 * the black color resource.
 */
package app.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util2.HaloTypography
import com.pelrotix.halo.R

internal object BackButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Taking the caller's RowScope lets this serve as a RowScope lambda such as
        // AuthComposables3.cachedBackButton, and the inner Row puts 6dp between icon and text.
        with(scope) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The null content description leaves the label text as the control's only
                // description.
                Icon(Icons.Filled.KeyboardArrowLeft, null, tint = colorResource(R.color.black))

                // Font size is fixed at 15sp, while letter spacing comes from the theme's
                // subtitle1 style.
                Text(
                    text = stringResource(R.string.dialog_back),
                    color = colorResource(R.color.black),
                    fontSize = 15.sp,
                    fontFamily = HaloTypography.mediumFontFamily(),
                    style = LocalTextStyle.current.copy(letterSpacing = MaterialTheme.typography.subtitle1.letterSpacing),
                )
            }
        }
    }
}
