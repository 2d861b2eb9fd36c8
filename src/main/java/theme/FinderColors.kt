package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.pelrotix.halo.R

/** The colour of icons, graphs and tiles that stand out on the finder's screens. */
@Composable
fun accentColor(): Color = colorResource(R.color.brand_primary)

/** The colour of the favourite star. */
@Composable
fun favoriteColor(): Color = colorResource(R.color.brand_warning)

/** The colour of text that opens something when tapped. */
@Composable
fun linkColor(): Color = colorResource(R.color.brand_accent)
