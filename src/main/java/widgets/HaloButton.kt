/*
 * Draws a Material button that fills the available width less its side padding, with the colour
 * resource as background and white content. The label is set in the app's regular font family.
 */
package widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import util.regularFontFamily

/** The app's full-width button: [text] in white on the [colorRes] colour, dimmed when not [enabled]. */
@Composable
fun HaloButton(
    text: String,
    shape: Shape = RoundedCornerShape(25),
    enabled: Boolean = true,
    horizontalPadding: Dp = 16.dp,
    colorRes: Int,
    onClick: () -> Unit,
) {
    // Only the background and content colours are overridden, so the disabled look comes from the
    // defaults of ButtonDefaults.buttonColors.
    Button(
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(colorRes), contentColor = Color.White),
        modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
    ) {
        Text(text = text, fontFamily = regularFontFamily())
    }
}
