package utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import app.util2.HaloTypography

/** The app's own (Halo) font family in its regular weight. */
@Composable
fun haloFontFamily(): FontFamily = HaloTypography.regularFontFamily()
