/*
 * Shows the centred already_have_an_account prompt as Text in the primary_54 colour at 15 sp with
 * the medium Halo font family, as a RowScope content block.
 */
package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.util2.HaloTypography
import com.pelrotix.halo.R

object AlreadyHaveAccountContent {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The style copies the current LocalTextStyle and only swaps in subtitle1's letter
        // spacing; the explicit colour, size, font and alignment arguments take precedence over
        // the copied style.
        Text(
            text = stringResource(R.string.already_have_an_account),
            color = colorResource(R.color.primary_54),
            fontSize = 15.sp,
            fontFamily = HaloTypography.mediumFontFamily(),
            textAlign = TextAlign.Center,
            style = LocalTextStyle.current.copy(letterSpacing = MaterialTheme.typography.subtitle1.letterSpacing),
        )
    }
}
