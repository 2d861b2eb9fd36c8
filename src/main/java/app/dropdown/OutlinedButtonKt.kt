/*
 * Wraps Material's outlined button in a full-width, 44dp-high, 20dp-rounded shape with a
 * brand-colour border, a theme background and a black bold label.
 */
package app.dropdown

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.pelrotix.halo.R
import app.util2.HaloTypography

@Composable
fun OutlinedButton(onClick: () -> Unit,title:String,modifier:Modifier) {
    // This call resolves to Material's OutlinedButton, not to this function, because it passes
    // shape, border and colors, which the local overload lacks. The caller's modifier comes first,
    // so fillMaxWidth and height are applied after it.
    OutlinedButton(
        onClick=onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp),
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, colorResource(R.color.brand_primary)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.theme_primary),
            contentColor = colorResource( R.color.black)
        )
    ) {
        Text(
            text = title,
            fontFamily = HaloTypography.boldFontFamily()
        )
    }
}
