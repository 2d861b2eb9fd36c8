package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.ui.theme.getBrandPrimaryColor
import app.ui.theme.getPrimary100Color
import app.ui.theme.getPrimary54Color
import com.pelrotix.halo.R

/** The colour of headings and body text: the primary colour at full strength. */
@Composable
fun primaryTextColor(): Color = getPrimary100Color()

/** The colour of secondary text (hints, details): the primary colour at 54 %. */
@Composable
fun secondaryTextColor(): Color = getPrimary54Color()

/** The tint of warning and error icons. */
@Composable
fun alertIconColor(): Color = colorResource(R.color.alert)

/** The colour of progress spinners: the brand colour. */
@Composable
fun progressIndicatorColor(): Color = getBrandPrimaryColor()
