package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.pelrotix.halo.R

/** The app's colours by their role on a screen. */
object HaloColors {
    /** Behind a screen's header band. */
    val headerBackground: Color
        @Composable get() = colorResource(R.color.primary_06)

    /** Text and icons in the brand colour. */
    val primary: Color
        @Composable get() = getBrandPrimaryColor()
}
