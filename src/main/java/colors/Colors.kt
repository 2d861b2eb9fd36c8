package colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.getPrimary54Color

/** The primary colour at 54 %, for icons and text that stay in the background. */
val primary54Color: Color
    @Composable get() = getPrimary54Color()
