/*
 * Draws the close drawable in the given tint, as a composable function object that can be passed
 * wherever a content lambda is expected.
 */
package app.membership

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelrotix.halo.R

class CloseIconLambda(
    private val tint: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.ic_close_x),
            contentDescription = null,
            tint = tint
        )
    }
}
