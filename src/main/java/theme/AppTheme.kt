package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import app.ui.theme.getBrandPrimaryColor
import app.ui.theme.getSecondaryColor

/**
 * The app's Compose theme: Material with the brand colours from the colour resources, so the
 * colour lookups inside [content] resolve to the app's palette.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(primary = getBrandPrimaryColor(), secondary = getSecondaryColor()),
        content = content
    )
}
