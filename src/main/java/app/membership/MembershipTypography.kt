package app.membership

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.util2.HaloTypography

/** The font of the membership screens' headings: the app's bold face. */
val HaloTypography.headingFontFamily: FontFamily
    @Composable get() = boldFontFamily()

/** The app's bold face, read as a value. */
val HaloTypography.boldFontFamily: FontFamily
    @Composable get() = boldFontFamily()

/** A section title above a list of plans: 14sp in the medium face. */
@Composable
fun HaloTypography.sectionHeaderStyle(color: Color): TextStyle =
    TextStyle(color = color, fontSize = 14.sp, fontFamily = mediumFontFamily())

/** A header row of the membership screen: 16sp in the medium face. */
@Composable
fun HaloTypography.headerTextStyle(color: Color): TextStyle =
    TextStyle(color = color, fontSize = 16.sp, fontFamily = mediumFontFamily())

/** Room below the last item of a scrolling screen for the system navigation bar. */
@Composable
fun BottomSpacer() = Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
