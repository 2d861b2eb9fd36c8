/*
 * Draws a 48dp-high, full-width Material button with white text on the brand colour.
 */
package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R

/** A full-width button with rounded ends in the brand colour, labelled [text]. */
@Composable
fun RoundedButton(onClick: () -> Unit, text: String, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // RoundedCornerShape(50) is in percent, giving corners of half the 48dp height (24dp), so the
    // ends are fully round. Only the enabled colours are set, so a disabled button takes
    // Material's default disabled colours.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.brand_primary),
            contentColor = Color.White
        )
    ) {
        Text(text = text)
    }
}
