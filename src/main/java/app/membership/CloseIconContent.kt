/*
 * Composable content that draws the close icon from resources in the given tint.
 */
package app.membership

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelrotix.halo.R

internal class CloseIconContent(val tint: Color) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // The null content description marks the icon as decorative for accessibility
            // services.
            Icon(painterResource(R.drawable.ic_close_x), null, tint = tint)
        }
    }
