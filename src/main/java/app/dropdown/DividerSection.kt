/*
 * Provides a Divider composable that draws the Material divider inset 16dp from the start.
 */
package app.dropdown

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider as MaterialDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Material Divider with a 16dp start inset.
 */
@Composable
fun Divider(modifier: Modifier = Modifier) {
    // The import alias points this call at the Material divider, so it does not recurse into this
    // same-named function; the inset is chained after the caller's modifier.
    MaterialDivider(
        modifier = modifier.padding(start = 16.dp)
    )
}
