package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.pelrotix.halo.R

/** The outline colour of input fields and dropdown cards, as the outlined input views use. */
@Composable
fun borderColor(): Color = colorResource(R.color.input_outlined_color)
