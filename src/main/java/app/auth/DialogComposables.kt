/*
 * Holds reusable Compose content lambdas for dialog buttons, plus a private preview that fills
 * SignInScreen with sample input and do-nothing callbacks.
 */
package app.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dropdown.InputState
import theme.primaryFontFamily
import theme.secondaryFontFamily
import com.pelrotix.halo.R

/**
 * Renders the cancel label at 16sp in the primary font, with letter spacing taken from the theme's
 * subtitle1 style.
 */
val cancelButtonContent: @Composable RowScope.() -> Unit = {
	Text(text = stringResource(R.string.cancel_confirmation), fontSize = 16.sp, fontFamily = primaryFontFamily(), style = LocalTextStyle.current.copy(letterSpacing = MaterialTheme.typography.subtitle1.letterSpacing))
}

val backButtonContent: @Composable RowScope.() -> Unit = {
	Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
		// The icon has a null content description, so accessibility services treat it as
		// decorative and announce only the text beside it.
		Icon(imageVector = Icons.Filled.KeyboardArrowLeft, contentDescription = null, tint = colorResource(R.color.black))
		// Text and icon share the black color; the 6dp spacing of the enclosing Row separates
		// them.
		Text(text = stringResource(R.string.dialog_back), color = colorResource(R.color.black), fontSize = 15.sp, fontFamily = secondaryFontFamily(), style = LocalTextStyle.current.copy(letterSpacing = MaterialTheme.typography.subtitle1.letterSpacing))
	}
}

/**
 * Passes a filled email InputState, a default InputState for the second input, and no-op objects
 * or empty lambdas for every callback.
 */
private val signInPreviewContent: @Composable () -> Unit = {
	SignInScreen(NoOpActionB, InputState("example@example.com", true, false, null, R.string.email), NoOpStringActionD, {}, InputState(), {}, true, false, {}, {}, {})
}
