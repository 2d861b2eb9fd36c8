package app.devicesearch

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.theme.getBrandPrimaryColor
import com.pelrotix.halo.R
import androidx.compose.foundation.layout.RowScope
import app.util2.HaloTypography
import androidx.compose.material.Text

// "Device not shown" button label in the theme's brand primary colour.
@JvmField
val deviceNotShownLabelContent: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.device_not_shown),
            color = getBrandPrimaryColor(),
            fontFamily = HaloTypography.boldFontFamily()
        )
    }
