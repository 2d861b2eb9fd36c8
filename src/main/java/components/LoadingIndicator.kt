/*
 * Draws a 20dp indeterminate spinner with a 2dp stroke in the brand colour.
 */
package components

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R

/** A small spinner in the brand colour while [isLoading]; nothing otherwise. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier, isLoading: Boolean = true) {
    // When false nothing is emitted, so the indicator takes no space in its layout.
    if (isLoading) {
        CircularProgressIndicator(
            modifier = modifier.size(20.dp),
            color = colorResource(R.color.brand_primary),
            strokeWidth = 2.dp
        )
    }
}
