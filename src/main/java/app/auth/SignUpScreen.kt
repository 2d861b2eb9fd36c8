/*
 * Draws the sign-up choice screen as a stateless composable whose buttons only forward taps to the
 * caller's callbacks. While loading is true, the Email, Facebook, Google, Apple and sign-in
 * buttons are disabled and a spinner appears at the top, but the back button has no enabled flag
 * and stays tappable. Google is also disabled by googleLoading and is the only button that shows
 * its own progress from it. The form column uses the shared SignUpSemanticsLambda object so its
 * test tags are exposed as resource ids, the same effect the verification screen gets from an
 * inline lambda.
 */
package app.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import app.util2.HaloTypography
import com.pelrotix.halo.R

/**
 * Sign-up content: back button, logo, title and the sign-up options.
 *
 * While [loading] every button is disabled and a progress indicator is shown at the top.
 * [googleLoading] is handed to the Google button and also disables it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SignUpContent(
    onBack: () -> Unit,
    onEmail: () -> Unit,
    onFacebook: () -> Unit,
    onGoogle: () -> Unit,
    onApple: () -> Unit,
    onSignIn: () -> Unit,
    loading: Boolean,
    googleLoading: Boolean,
) {
    // The pull-refresh state is driven only by loading. Its refresh callback is
    // EmptyCallbackLambda, which does nothing, and no pullRefresh modifier here feeds it drag
    // gestures, so the state serves only to place and animate the indicator below. The same
    // loading value goes to this state and to the indicator's refreshing flag so that the
    // indicator's position and its spinning stay in step.
    val pullRefreshState = rememberPullRefreshState(loading, EmptyCallbackLambda)
    // The centered column has a weighted Spacer. Because the Box bounds its height, that Spacer
    // takes whatever height is left after the logo and title, pushing the buttons toward the
    // bottom. The logo applies padding(top = 110.dp) before size(120.dp), so it keeps a full 120
    // dp square beneath a 110 dp gap, a 230 dp slot in all. The sign-in button's padding(44.dp)
    // adds 44 dp on every side of it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Back button (top-left)
        TextButton(
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 10.dp, top = 16.dp),
            content = { BackButtonContent(this) },
        )

        // Main form - centered column
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .semantics(properties = SignUpSemanticsLambda),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // App icon
            Image(
                painter = painterResource(R.drawable.ic_logo),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 110.dp)
                    .size(120.dp),
            )

            // "Sign up to your account" title
            Text(
                text = stringResource(R.string.sign_up_to_your_account),
                fontFamily = HaloTypography.boldFontFamily(),
                fontSize = 24.sp,
                modifier = Modifier.padding(top = 16.dp),
            )

            // Takes the remaining height
            Spacer(modifier = Modifier.weight(1f))

            // Sign up with Email button (primary)
            PrimaryButton(
                text = stringResource(R.string.sign_up_with_email),
                enabled = !loading,
                modifier = Modifier.testTag("signUpWithEmailButton"),
                onClick = onEmail,
            )

            // Sign up with Facebook
            OutlinedButton(
                text = stringResource(R.string.sign_up_with_facebook),
                iconRes = R.drawable.facebook,
                enabled = !loading,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("signUpWithFacebookButton"),
                onClick = onFacebook,
            )

            // Sign up with Google
            OutlinedButton(
                text = stringResource(R.string.sign_up_with_google),
                iconRes = R.drawable.google,
                enabled = !loading && !googleLoading,
                loading = googleLoading,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("signUpWithGoogleButton"),
                onClick = onGoogle,
            )

            // Sign up with Apple
            OutlinedButton(
                text = stringResource(R.string.sign_up_with_apple),
                iconRes = R.drawable.apple,
                enabled = !loading,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("signUpWithAppleButton"),
                onClick = onApple,
            )

            // "Already have an account? Sign in" button
            TextButton(
                onClick = onSignIn,
                modifier = Modifier
                    .padding(44.dp)
                    .testTag("alreadyHaveAnAccountButton"),
                enabled = !loading,
                content = { AlreadyHaveAccountContent(this) },
            )
        }

        // Declared last, so the Box draws it above the back button and the form, centered at the
        // top. With loading false it stays hidden, and with loading true it shows as a spinning
        // refresh indicator.
        PullRefreshIndicator(
            refreshing = loading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
