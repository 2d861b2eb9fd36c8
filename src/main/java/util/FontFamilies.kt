package util

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import app.util2.HaloTypography

/** The Halo regular font, for the plain text of the sensor screens. */
@Composable
fun regularFontFamily(): FontFamily = HaloTypography.regularFontFamily()

/** The app's own (Halo) font family in its regular weight. */
@Composable
fun haloFontFamily(): FontFamily = HaloTypography.regularFontFamily()
