/*
 * Holds ready-made composable lambdas as singleton properties. Three of them show the month, week
 * and day label strings in the regular font family. The fourth draws a 20dp back-arrow icon with
 * no content description. Each lambda is created once, and the same instance is returned on every
 * access.
 */
package app.starlink.ui

import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util2.HaloTypography
import com.pelrotix.halo.R

object StarlinkUsageContent {
    val monthLabelContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.starlink_data_used_details_month),
            fontFamily = HaloTypography.regularFontFamily()
        )
    }

    val weekLabelContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.starlink_data_used_details_week),
            fontFamily = HaloTypography.regularFontFamily()
        )
    }

    val dayLabelContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.starlink_data_used_details_day),
            fontFamily = HaloTypography.regularFontFamily()
        )
    }

    /**
     * Unlike the forward arrow in ConditionalDividerLambda, this icon always uses one fixed tint.
     */
    val dividerContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBackIos,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colorResource(R.color.primaryB_87)
        )
    }
}
