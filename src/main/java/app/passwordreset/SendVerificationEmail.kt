/*
 * Shows the confirmation step of password reset: a bold heading, the email address the
 * verification goes to, and a button that asks the caller to send it. The composable is stateless.
 * The caller passes the address, the isLoading flag and onSendAction, and the button is disabled
 * while isLoading is true.
 */
package app.passwordreset

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.auth.PrimaryButton
import app.util2.HaloTypography
import com.pelrotix.halo.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.Alignment
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalComposeUiApi::class)
@Composable
public fun SendVerificationEmail(
    modifier: Modifier = Modifier,
    email: String,
    onSendAction: () -> Unit,
    isLoading: Boolean
) {
    // One spacing value shared by both text blocks, so their edges line up.
    val padding = 16.dp
    Column(
        modifier =
            modifier.fillMaxSize().semantics(
                false
            ) {
                testTagsAsResourceId = true
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The three positional values set start, top and end to 16dp and leave bottom at 0dp, so
        // the address sits directly under the heading.
        Text(
            text = stringResource(R.string.password_verification_send_to_email),
            modifier =
                Modifier.fillMaxWidth(
                        1f
                    ).padding(
                    padding,
                    padding,
                    padding
                ),
            fontFamily = HaloTypography.boldFontFamily()
        )
        // Horizontal padding only, matching the heading's 16dp start and end insets.
        Text(
            text = email,
            modifier =
                Modifier.fillMaxWidth(
                        1f
                    ).padding(
                    horizontal = padding
                )
        )

        // With Alignment.Start the button sits at the left edge; onSendAction is passed straight
        // through, so the keyboard is not hidden here.
        PrimaryButton(
            modifier =
                Modifier.padding(
                        top = 64.dp
                    ).testTag(
                    "send_verification_button"
                ),
            shape = RoundedCornerShape(8),
            text =
                stringResource(
                    R.string.password_verification_send
                ),
            enabled = isLoading.not(),
            loading = isLoading,
            onClick = onSendAction
        )
    }
}
