/*
 * Draws a full-width, 44dp-tall rounded button with a bold title. It is called statelessly through
 * the object. Whether it is enabled decides both clickability and background color.
 */
package app.dropdown

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.pelrotix.halo.R
import app.util2.HaloTypography

object MenuButton {
    @Composable
    fun render(
        onClick: () -> Unit,
        title: String,
        modifier: Modifier,
        enabled: Boolean = true
    ) {
        // The 20 means a 20 percent corner radius, relative to the button's size.
        val shape = RoundedCornerShape(20)
        Button(
            onClick = { onClick() },
            modifier = modifier.fillMaxWidth(1f)
                .height(44.dp),
            enabled = enabled,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(
                    if (enabled) R.color.brand_primary else R.color.primary_54
                ),
                contentColor = colorResource(R.color.white)
            )
        ) {
            Text(
                text = title,
                fontFamily = HaloTypography.boldFontFamily()
            )
        }
    }
}
