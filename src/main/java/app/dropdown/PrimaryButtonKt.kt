/*
 * Draws a full-width button with a 1dp brand-colour border, 10dp corners and a bold 14sp label in
 * the primary-100 colour.
 */
package app.dropdown

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.ui.theme.getBrandPrimaryColor
import app.ui.theme.getPrimary100Color
import app.util2.HaloTypography

@Composable
fun PrimaryButton(text: String, color:Color=Color.Transparent,onClick: () -> Unit,modifier:Modifier = Modifier,enabled:Boolean = true) {
    // The background defaults to transparent, so only the border outlines the button unless a
    // color is passed, and elevation null removes the shadow.
    Button(onClick=onClick, modifier = modifier
        .fillMaxWidth(), enabled = enabled,
        elevation = null,
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp, getBrandPrimaryColor()),
        colors = ButtonDefaults.buttonColors( backgroundColor = color,
            contentColor = getPrimary100Color(),

            )) {
        // The text colour is passed directly as Text's third argument, so the label stays
        // primary-100 instead of taking the content colour the button provides.
        Text(text = text, modifier = Modifier
            .padding(vertical = 6.dp),getPrimary100Color(), fontSize = 14.sp, fontFamily = HaloTypography.boldFontFamily())
    }
}
