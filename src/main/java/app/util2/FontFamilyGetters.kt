package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

/** HaloTypography.mediumFontFamily, for the screens that import it on its own. */
@Composable
fun mediumFontFamily(): FontFamily = HaloTypography.mediumFontFamily()

/**
 * The semi-bold text of the device screens' headers. The app ships no semi-bold face, so this is
 * the nearest weight it has, Halo bold.
 */
@Composable
fun semiBoldFontFamily(): FontFamily = HaloTypography.boldFontFamily()
