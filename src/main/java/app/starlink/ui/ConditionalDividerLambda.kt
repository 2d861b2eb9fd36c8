/*
 * Draws a 20dp forward-arrow icon with no content description, choosing its tint resource from the
 * highlighted flag given at construction.
 */
package app.starlink.ui

import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R

class ConditionalDividerLambda(
    private val highlighted: Boolean
) {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.ArrowForwardIos,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colorResource(
                if (highlighted) {
                    R.color.primaryB_87
                } else {
                    R.color.primary_12
                }
            )
        )
    }
}
