package typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import app.util2.HaloTypography

/** The body font: Halo regular. */
@Composable
fun regularFontFamily(): FontFamily = HaloTypography.regularFontFamily()

/** The font of the app's labels: Halo medium. */
@Composable
fun appFontFamily(): FontFamily = HaloTypography.mediumFontFamily()
