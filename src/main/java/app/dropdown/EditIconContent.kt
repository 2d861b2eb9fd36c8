/*
 * Draws a black filled pencil icon, 17dp wide, centered in whatever Box hosts it.
 */
package app.dropdown

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * As a BoxScope extension, it can only be called from a Box content lambda, which is what makes
 * Modifier.align available for centering.
 */
@Composable
fun BoxScope.EditIconContent() {
    Icon(
        imageVector = Icons.Filled.Edit,
        contentDescription = null,
        modifier = Modifier.align(Alignment.Center).size(17.dp),
        tint = Color.Black,
    )
}
