package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.getPrimary100Color

/** The colour of the app's body text in Compose screens (primary_100). */
@Composable
fun primaryTextColor(): Color = getPrimary100Color()
