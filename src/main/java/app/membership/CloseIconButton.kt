/*
 * A composable function object that draws the ic_close drawable in the given tint, with no content
 * description, so screen readers treat it as decorative.
 */
package app.membership

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelrotix.halo.R

class CloseIconButton(
    private val tint: Color
) : @Composable () -> Unit {

    @Composable
    override fun invoke() =
        Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null, tint = tint)

}
