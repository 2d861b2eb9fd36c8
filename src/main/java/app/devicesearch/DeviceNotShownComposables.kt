package app.devicesearch

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.pelrotix.halo.R
import androidx.compose.foundation.layout.RowScope
import app.util2.HaloTypography
import androidx.compose.material.Text

// "Device not shown" button label in the brand primary colour resource.
@JvmField
val deviceNotShownContent: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.device_not_shown),
            color = colorResource(R.color.brand_primary),
            fontFamily = HaloTypography.boldFontFamily()
        )
    }
