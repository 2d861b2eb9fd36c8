/*
 * Defines three RowScope composables that draw button labels: two text labels in the primary_54
 * colour and a back label made of a left-arrow icon plus text. Each copies the ambient
 * LocalTextStyle and overrides only its letter spacing with the theme's subtitle1 value, so other
 * inherited style settings are kept. None of them handles clicks; the enclosing button does, as
 * SignUpContent does by placing BackButton inside a TextButton.
 */
package app.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import app.util2.HaloTypography
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import theme.secondaryFontFamily

@Composable
fun RowScope.ForgotPasswordButton() {
    val text = stringResource(R.string.forgot_password)
    // Only letterSpacing comes from subtitle1 here; the explicit color, fontSize and fontFamily
    // arguments to Text take precedence over the same settings in this style.
    val textStyle = LocalTextStyle.current.copy(letterSpacing = MaterialTheme.typography.subtitle1.letterSpacing)
    Text(
        text,
        color = colorResource(R.color.primary_54),
        fontSize = 15.sp,
        fontFamily = HaloTypography.mediumFontFamily(),
        style = textStyle
    )
}

@Composable
fun RowScope.RegisterNewUserButton() {
    val text = stringResource(R.string.register_a_new_user)
    val textStyle = LocalTextStyle.current.copy(letterSpacing = MaterialTheme.typography.subtitle1.letterSpacing)
    Text(
        text,
        color = colorResource(R.color.primary_54),
        fontSize = 15.sp,
        fontFamily = HaloTypography.mediumFontFamily(),
        style = textStyle
    )
}

@Composable
fun RowScope.BackButton() {
    // The nested Row keeps the arrow and label 6dp apart and vertically centred; the icon's null
    // contentDescription leaves the label text as the only thing accessibility reads.
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Filled.KeyboardArrowLeft,
            tint = colorResource(R.color.black),
            contentDescription = null
        )
        val text = stringResource(R.string.dialog_back)
        val textStyle = LocalTextStyle.current.copy(letterSpacing = MaterialTheme.typography.subtitle1.letterSpacing)
        // Unlike the other two labels, this one uses black and secondaryFontFamily instead of
        // primary_54 and HaloTypography.mediumFontFamily.
        Text(
            text,
            color = colorResource(R.color.black),
            fontSize = 15.sp,
            fontFamily = secondaryFontFamily(),
            style = textStyle
        )
    }
}
