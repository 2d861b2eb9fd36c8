package app.starlink.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R

/**
 * Divider icon whose tint shows the highlight: primaryB_87 when highlighted, primary_12 otherwise;
 * decorative, so no content description.
 */
class ConditionalDividerLambda(
    private val highlighted: Boolean
) {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = r1.f_2.a(),
            contentDescription = null,
            modifier = androidx.compose.foundation.layout.f_2.l(Modifier, 20.dp),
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
