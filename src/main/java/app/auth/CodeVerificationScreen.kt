/*
 * Draws the code-verification screen as a stateless composable: every value arrives as a parameter
 * and every tap or edit leaves through a callback, so the caller owns codeState and must feed each
 * change from onCodeChange back into it for the field to update. Submit is enabled only while
 * isCodeNotEmpty is true and shows progress from isLoading. Resend shows progress from
 * isResendLoading but is never disabled here. The first title formats its string resource with the
 * fixed argument 6. The code field, Submit and Resend carry test tags, while Cancel and Back have
 * none.
 */
package app.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dropdown.InputState
import app.util2.HaloTypography
import com.pelrotix.halo.R

/**
 * Code verification content: logo, titles, code input, submit, resend and cancel buttons,
 * and a back button in the top-left corner.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CodeVerificationContent(
    onBack: () -> Unit,
    subtitle: String,
    codeState: InputState,
    onCodeChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onResend: () -> Unit,
    onCancel: () -> Unit,
    isCodeNotEmpty: Boolean,
    isLoading: Boolean,
    isResendLoading: Boolean,
) {
    // A Box stacks its children in declaration order, so the back button, declared after the form
    // column, is drawn above it and gets touches first where the two overlap at the top-left. Only
    // the column sets testTagsAsResourceId, which covers the tags inside its subtree such as
    // codeInput and submitButton. On the logo, size(120.dp) comes before padding(top = 62.dp), so
    // the padding is taken out of the 120 dp box: the image is drawn in a 120 by 58 dp area
    // beneath a 62 dp gap, not in a full 120 dp square. Resend's vertical padding of 8 dp plus
    // Cancel's top padding of 4 dp leaves 12 dp between those two buttons.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Main form content
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .semantics { testTagsAsResourceId = true },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // App icon
            Image(
                painter = painterResource(R.drawable.ic_logo),
                contentDescription = null,
                modifier = Modifier
                    .size(120.dp)
                    .padding(top = 62.dp),
            )

            // "We sent a code" title
            Text(
                text = stringResource(R.string.we_sent_a_code, 6),
                fontFamily = HaloTypography.boldFontFamily(),
                fontSize = 18.sp,
                modifier = Modifier.padding(top = 16.dp),
            )

            // Subtitle (info)
            Text(
                text = subtitle,
                fontFamily = HaloTypography.regularFontFamily(),
                fontSize = 15.sp,
                color = colorResource(R.color.primary_54),
                modifier = Modifier.padding(top = 8.dp),
            )

            // Title: "Please enter code"
            Text(
                text = stringResource(R.string.please_enter_code),
                fontFamily = HaloTypography.boldFontFamily(),
                fontSize = 18.sp,
                modifier = Modifier.padding(top = 8.dp),
            )

            // Code input field
            TextInputField(
                state = codeState,
                onValueChange = onCodeChange,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                modifier = Modifier
                    .padding(top = 32.dp)
                    .testTag("codeInput"),
            )

            // Submit button (primary)
            PrimaryButton(
                text = stringResource(R.string.submit),
                enabled = isCodeNotEmpty,
                loading = isLoading,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .testTag("submitButton"),
                onClick = onSubmit,
            )

            // Resend button (secondary outlined)
            OutlinedButton(
                text = stringResource(R.string.resend_confirmation),
                loading = isResendLoading,
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .testTag("resendButton"),
                onClick = onResend,
            )

            // Cancel button (text action)
            TextButton(
                onClick = onCancel,
                modifier = Modifier.padding(top = 4.dp),
                content = { Text(stringResource(R.string.cancel_confirmation)) },
            )
        }

        // Back button (top-left)
        TextButton(
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 10.dp, top = 16.dp),
            content = { BackButtonContent(this) },
        )
    }
}
