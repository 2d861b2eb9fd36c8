/*
 * Lays out the sign-in choices screen: a back button at the top left, a logo and heading, then
 * email, Facebook, Google and Apple buttons and a sign-up link, each forwarding its click to the
 * matching callback. While loading is true, every choice except back is disabled and a progress
 * indicator shows at the top centre. The enabled flag acts only on the Google button, putting it
 * into its loading state.
 */
package app.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import app.auth.AuthComposables2.backButtonContent as backButton
import app.util2.HaloTypography

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SignInOptionsScreen(
    onBack: () -> Unit,
    onEmail: () -> Unit,
    onFacebook: () -> Unit,
    onGoogle: () -> Unit,
    onApple: () -> Unit,
    onSignUp: () -> Unit,
    loading: Boolean,
    enabled: Boolean
) {
    // Only used to show the progress indicator while a sign-in is running
    val pullRefreshState = rememberPullRefreshState(refreshing = loading, onRefresh = NoOpOptionsAction())
    // Sets testTagsAsResourceId so the test tags on the buttons below are exposed as resource ids
    // to UI automation tools.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .semantics(properties = OptionsScreenSemantics())
    ) {
        // Not gated by loading, so the user can still leave while a sign-in runs.
        TextButton(
            onClick = onBack,
            modifier = Modifier.align(Alignment.TopStart).padding(start = 10.dp, top = 16.dp),
            content = backButton
        )
        Column(modifier = Modifier.align(Alignment.CenterStart)) {
            // Padding comes before size, so the image takes 110 + 120 = 230dp of height with the
            // 120dp logo below the gap; the null description marks it as decorative.
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = null,
                modifier = Modifier.padding(top = 110.dp).size(120.dp)
            )
            Text(
                text = stringResource(id = R.string.sign_in_to_your_account),
                modifier = Modifier.padding(top = 16.dp),
                fontSize = 24.sp,
                style = HaloTypography.grayTextStyle()
            )
            // Takes the column's leftover height, pushing the buttons after it toward the bottom
            // of the screen.
            Spacer(Modifier.weight(1f))
            PrimaryButton(
                modifier = Modifier.testTag("email_sign_in_button"),
                text = stringResource(id = R.string.sign_in_with_email),
                enabled = !loading,
                onClick = onEmail
            )
            OutlinedButton(
                modifier = Modifier.padding(top = 8.dp).testTag("facebook_sign_in_button"),
                text = stringResource(id = R.string.sign_in_with_facebook),
                enabled = !loading,
                iconRes = R.drawable.facebook,
                onClick = onFacebook
            )
            // Unlike the other choices, this one also depends on enabled: with loading=false and
            // enabled=true it gets enabled=false and loading=true, so it shows its spinner and
            // ignores taps.
            OutlinedButton(
                modifier = Modifier.padding(top = 8.dp).testTag("google_sign_in_button"),
                text = stringResource(id = R.string.sign_in_with_google),
                enabled = !loading && !enabled,
                loading = enabled,
                iconRes = R.drawable.google,
                onClick = onGoogle
            )
            OutlinedButton(
                modifier = Modifier.padding(top = 8.dp).testTag("apple_sign_in_button"),
                text = stringResource(id = R.string.sign_in_with_apple),
                enabled = !loading,
                iconRes = R.drawable.apple,
                onClick = onApple
            )
            // The sign-up link is gated by loading in the same way as the sign-in buttons.
            TextButton(
                onClick = onSignUp,
                modifier = Modifier.padding(44.dp).testTag("sign_up_button"),
                enabled = !loading,
                content = { RegisterNewUserButton() }
            )
        }
        // Listed last so it draws above the column; no pull gesture is attached to the box, so it
        // appears only while loading is true.
        PullRefreshIndicator(
            refreshing = loading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
