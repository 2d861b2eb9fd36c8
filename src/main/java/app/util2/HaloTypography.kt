package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R

object HaloTypography {

    /**
     * # Medium Text Style.
     *
     * A predefined text style with medium font weight and customizable color.
     *
     * Default size is 15sp.
     *
     * @param color Color for text.
     *
     * @return Medium text style.
     */
    @Composable
    fun mediumTextStyle(color: Color = androidx.compose.ui.graphics.Color.Black): TextStyle {
        // remember below is keyed on the color and font, so a later call with another color
        // gets a new style.
        val font = mediumFontFamily()

        return remember(color, font) {
            TextStyle(color = color, fontSize = 15.sp, fontFamily = font)
        }
    }

    @Composable
    fun grayTextStyle(): TextStyle {
        // Resource and font lookups happen outside remember because that lambda cannot read
        // composition values.
        val color = colorResource(R.color.gray)
        val font = regularFontFamily()

        return remember {
            TextStyle(color = color, fontSize = 15.sp, fontFamily = font)
        }
    }

    @Composable
    fun boldFontFamily(): FontFamily {
        // The context is read here because LocalContext cannot be read inside the remember lambda.
        val context = LocalContext.current

        return remember {
            // The !! throws if the font lookup returns null; there is no fallback family.
            val typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.halo_bold)!!
            FontFamily(typeface)
        }

    }

    @Composable
    fun mediumFontFamily(): FontFamily {
        val context = LocalContext.current

        return remember {
            val typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.halo_medium)!!
            FontFamily(typeface)
        }
    }

    /** The font of captions under a value: the regular weight. */
    @Composable
    fun captionFontFamily(): FontFamily = regularFontFamily()

    /** The titles' font: the medium weight, as mediumTitleStyle uses. */
    @Composable
    fun titleFontFamily(): FontFamily = mediumFontFamily()

    @Composable
    fun regularFontFamily(): FontFamily {
        val context = LocalContext.current

        return remember {
            val typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.halo_regular)!!
            FontFamily(typeface)
        }
    }

    /**
     * # Medium Title Style.
     *
     * A predefined text style for the title with medium font weight and customizable color.
     *
     * Default size is 20sp.
     *
     * @param color Color for text.
     *
     * @return Medium title text style.
     */
    @Composable
    fun mediumTitleStyle(color: Color): TextStyle {
        val font = mediumFontFamily()

        // This style is also remembered keyed on the color and font, so color changes are applied.
        return remember(color, font) { TextStyle(color = color, fontSize = 20.sp, fontFamily = font) }
    }
}

/** HaloTypography.titleFontFamily, for the screens that import it on its own. */
@Composable
fun titleFontFamily(): FontFamily = HaloTypography.titleFontFamily()
