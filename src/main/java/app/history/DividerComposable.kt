/*
 * Draws a 20 dp back-arrow icon tinted with the primaryB_87 color resource, with no content
 * description so it is treated as decorative; ComposableSingletons wraps it once as dividerLambda.
 */
package app.history

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R

object DividerComposable : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Filled.ArrowBackIos,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colorResource(R.color.primaryB_87)
        )
    }
}
