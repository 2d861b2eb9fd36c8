/*
 * Draws the share drawable as an icon in the caller's tint, with a null content description so it
 * counts as decorative.
 */
package app.membership

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelrotix.halo.R

@Composable
internal fun ShareIconContent(tint: Color) {
    Icon(
        painter = painterResource(id = R.drawable.ic_share),
        contentDescription = null,
        tint = tint
    )
}
