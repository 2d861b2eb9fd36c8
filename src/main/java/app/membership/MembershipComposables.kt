/*
 * Holds prebuilt composable lambdas: an end-date label for use inside a row, and a
 * cancel-membership screen filled with a fixed state and do-nothing callbacks. The label takes its
 * style from the current text style but overrides the letter spacing with the theme's subtitle1
 * value. Its font size and font family are set directly on the Text call.
 */
package app.membership

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.subscription.ManageMembershipState
import app.util2.HaloTypography.regularFontFamily as appFontFamily
import com.pelrotix.halo.R

object MembershipComposables {
    /**
     * The lambda has a RowScope receiver, so it can only be called inside a Row or another
     * row-scoped slot, such as a button body.
     */
    val endDateLambda: @Composable RowScope.() -> Unit = {
        val text = stringResource(R.string.membership_end)
        val style = LocalTextStyle.current.copy(
            letterSpacing = MaterialTheme.typography.subtitle1.letterSpacing
        )
        val fontFamily = appFontFamily()
        Text(
            text,
            fontSize = 16.sp,
            fontFamily = fontFamily,
            style = style
        )
    }

    /**
     * Passes ManageMembershipState(false), EmptyAction and two empty lambdas, so no interaction on
     * this screen reaches any handler.
     */
    val cancelMembershipLambda: @Composable () -> Unit = {
        CancelMembershipScreen(
            ManageMembershipState(false),
            EmptyAction,
            {},
            {}
        )
    }

    // Built once with the object and never read.
    private val surfaceLambda: @Composable () -> Unit = {
        Surface(color = Color.White, content = cancelMembershipLambda)
    }
}
