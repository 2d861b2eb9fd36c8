/*
 * Draws white bold text whose font size comes from an integer level through dpToTextUnit.
 */
package app.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.util2.HaloTypography

class MenuTextContent(
    private val level: Int,
    private val text: String
) {
    @Composable
    operator fun invoke() {
        // The Box sizes itself to the text. The centered alignment only shows when a caller makes
        // the Box larger than the text.
        Box(
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false
        ) {
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = dpToTextUnit(level),
                fontFamily = HaloTypography.boldFontFamily()
            )
        }
    }
}
