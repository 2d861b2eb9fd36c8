/*
 * Reusable composable lambdas for slot parameters: text labels in the brand_primary color, plus
 * arrow-back and close icons. They are stored as values rather than functions, so callers can pass
 * them straight into slots. The labels typed with a RowScope receiver fit row slots such as button
 * content or app-bar actions. The receiverless lambdas fit plain content slots.
 */
package app.settings.callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R

object AccountComposables2 {
    /**
     * Resources resolve during composition, so the label follows the current locale and theme.
     */
    val logoutButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.nav_drawer_logout),
            color = colorResource(id = R.color.brand_primary),
        )
    }

    val closeButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.close),
            color = colorResource(id = R.color.brand_primary),
        )
    }

    val quickLoginButton = @Composable {
        Text(stringResource(id = R.string.quick_login))
    }

    /**
     * A null content description marks the icon as decorative for accessibility services, so the
     * enclosing button has to give it meaning.
     */
    val iconContent = @Composable {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }

    val whiteIconContent = @Composable {
        Icon(
            Icons.Filled.Close,
            contentDescription = null,
            tint = colorResource(id = R.color.white),
        )
    }

    val quickLoginAboutLink: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.quick_login_about_link),
            color = colorResource(id = R.color.brand_primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
