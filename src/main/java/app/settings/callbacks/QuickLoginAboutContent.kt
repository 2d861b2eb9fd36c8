/*
 * Supplies composable pieces for a quick-login information screen: a header title, two header
 * icons and a scrolling body. Each piece is a stored lambda, so a caller can pass it directly as a
 * slot argument. The body takes padding from its host and applies it first. It then adds its own
 * side margin and scrolling. It shows three sections, each a bold heading followed by a regular
 * description, with all text and colors read from resources.
 */
package app.settings.callbacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util2.HaloTypography
import com.pelrotix.halo.R

object QuickLoginAboutContent {
    /**
     * Reads the text from resources on each composition. It sets no color or font, so it uses
     * whatever text style surrounds it.
     */
    val headerTitle : @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.quick_login_about_header_title)
        )
    }

    /**
     * The back arrow has a null content description, so accessibility services give it no label.
     */
    val headerIcon : @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null
        )
    }

    /**
     * Despite its name, this is a close icon rather than a tint value. It is the only header piece
     * here that forces white.
     */
    val headerIconTint : @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = colorResource(R.color.white)
        )
    }

    /**
     * Modifier order matters here. Host padding and the 16 dp side margin wrap the scroll
     * modifier, which comes last, so that spacing stays fixed outside the scrolled content.
     */
    val aboutContent : @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(
                    horizontal = 16.dp
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Built once per composition and reused for all three headings, giving 24 dp above and
            // 16 dp below each.
            val headerModifier = Modifier
                .padding(
                    top = 24.dp,
                    bottom = 16.dp
                )
            // Color and font size are passed directly as well as through the style. The explicit
            // arguments take precedence over matching values in the style.
            Text(
                text = stringResource(R.string.quick_login_about_title_1),
                modifier = headerModifier,
                color = colorResource(R.color.primaryB_87),
                fontSize = 20.sp,
                fontFamily = HaloTypography.boldFontFamily(),
                style = HaloTypography.mediumTitleStyle(colorResource(R.color.primaryB_87))
            )

            // Shared by all three descriptions. It adds only a 16 dp bottom gap, because the
            // following heading supplies the space above the next section.
            val bodyModifier = Modifier
                .padding(bottom = 16.dp)
            Text(
                text = stringResource(R.string.quick_login_about_description_1),
                modifier = bodyModifier,
                color = colorResource(R.color.primary_54),
                fontSize = 16.sp,
                fontFamily = HaloTypography.regularFontFamily()
            )

            Text(
                text = stringResource(R.string.quick_login_about_title_2),
                modifier = headerModifier,
                color = colorResource(R.color.primaryB_87),
                fontSize = 20.sp,
                fontFamily = HaloTypography.boldFontFamily(),
                style = HaloTypography.mediumTitleStyle(colorResource(R.color.primaryB_87))
            )
            Text(
                text = stringResource(R.string.quick_login_about_description_2),
                modifier = bodyModifier,
                color = colorResource(R.color.primary_54),
                fontSize = 16.sp,
                fontFamily = HaloTypography.regularFontFamily()
            )

            // The third section repeats the pattern. Any new section should reuse both shared
            // modifiers to keep the spacing consistent.
            Text(
                text = stringResource(R.string.quick_login_about_title_3),
                modifier = headerModifier,
                color = colorResource(R.color.primaryB_87),
                fontSize = 20.sp,
                fontFamily = HaloTypography.boldFontFamily(),
                style = HaloTypography.mediumTitleStyle(colorResource(R.color.primaryB_87))
            )
            Text(
                text = stringResource(R.string.quick_login_about_description_3),
                modifier = bodyModifier,
                color = colorResource(R.color.primary_54),
                fontSize = 16.sp,
                fontFamily = HaloTypography.regularFontFamily()
            )

        }
    }
}
