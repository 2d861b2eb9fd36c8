package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import app.util2.HaloTypography

/** The body font of the app's text: Halo regular. */
@Composable
fun primaryFontFamily(): FontFamily = HaloTypography.regularFontFamily()

/** The emphasis font (labels, messages under fields): Halo medium. */
@Composable
fun secondaryFontFamily(): FontFamily = HaloTypography.mediumFontFamily()
