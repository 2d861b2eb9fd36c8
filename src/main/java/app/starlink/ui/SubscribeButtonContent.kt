/*
 * Holds one shared composable with a RowScope receiver that shows the subscribe string underlined
 * in the regular font family. It fits slots that take RowScope content.
 */
package app.starlink.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.util2.HaloTypography
import com.pelrotix.halo.R

object SubscribeButtonContent {
    val subscribeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.subscribe),
            fontFamily = HaloTypography.regularFontFamily(),
            textDecoration = androidx.compose.ui.text.style.TextDecoration.Underline
        )
    }
}
