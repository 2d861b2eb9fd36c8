/*
 * Draws a 20 dp forward-arrow icon with the default tint and no content description.
 * ComposableSingletons wraps it once as spacerLambda, so it renders an arrow rather than empty
 * space.
 */
package app.history

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerComposable : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Filled.ArrowForwardIos,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }
}
