/*
 * Defines two composable lambdas for the satellite finder screen: a header that shows a localized
 * title over a semi-transparent white strip, and a screen body that places that header as the top
 * bar of an otherwise empty Scaffold.
 */
package app.dormebex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Scaffold
import app.ui.theme.getBrandPrimaryColor
import app.util2.HaloTypography
import com.pelrotix.halo.R

/**
 * An alpha of 0.6 lets whatever is behind this full-width strip show through while the title stays
 * readable.
 */
val headerContent: @Composable (() -> Unit) = {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(color = Color.White.copy(alpha = 0.6f), shape = RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(
                R.string.ar_satellite_finder_header
            ),
            modifier = Modifier
                .padding(12.dp)
                .align(Alignment.CenterStart),
            color = app.ui.theme.getBrandPrimaryColor(),
            fontSize = 10.sp,
            fontFamily = HaloTypography.mediumFontFamily()
        )
    }
}

/**
 * The Scaffold body is empty, so the top bar is the only thing drawn here.
 */
val screenContent: @Composable (() -> Unit) = {
    Scaffold(
        topBar = headerContent
    ) { }
}
