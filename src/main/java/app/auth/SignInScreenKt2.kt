/*
 * Builds the email-and-password sign-in form: a scrollable column with the logo, a heading, email
 * and password fields, a submit button and links for a forgotten password and sign-up, plus a back
 * button at the top left. Field contents come in as InputState values and edits go out through the
 * change callbacks, so the caller owns the text. Only the password visibility toggle is kept as
 * local state. Submitting hides the software keyboard before it calls onSubmit.
 */
package app.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import app.dropdown.InputState
import app.util2.HaloTypography
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SignInScreen(
    onBack: () -> Unit,
    email: InputState,
    onEmailChange: (String) -> Unit,
    onEmailFocused: () -> Unit,
    passwordState: InputState,
    onPasswordChange: (String) -> Unit,
    enabled: Boolean,
    loading: Boolean,
    onSubmit: () -> Unit,
    onForgotPassword: () -> Unit,
    onSignUp: () -> Unit
) {
    // Sets testTagsAsResourceId inline, as ScreenSemantics does, so the testTag names below are
    // visible to UI automation as resource ids.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .semantics { testTagsAsResourceId = true }
    ) {
        // Vertical scroll keeps the whole form reachable when the keyboard or a small screen
        // leaves less height than the content needs.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .align(Alignment.TopCenter)
        ) {
            // Size comes before padding, so the logo keeps a 120dp box, and the 62dp top padding
            // leaves the image only 58dp of height inside it.
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = null,
                modifier = Modifier.size(120.dp).padding(top = 62.dp)
            )
            Text(
                text = stringResource(id = R.string.sign_in_with_email),
                modifier = Modifier.padding(top = 16.dp),
                fontSize = 18.sp,
                style = HaloTypography.grayTextStyle()
            )
            // onEmailFocused runs only on focus events where the field is focused, which can
            // happen again each time focus returns to it; ImeAction.Next asks the keyboard to show
            // a next key.
            TextInputField(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .onFocusChanged { if (it.isFocused) onEmailFocused() }
                    .testTag("emailInput"),
                state = email,
                onValueChange = onEmailChange,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
            )
            // The password is masked until the user toggles it
            var passwordHidden by remember { mutableStateOf(true) }
            // The visual transformation only changes how the text is drawn, so passwordState still
            // holds the plain text; the toggle button is disabled while loading.
            TextInputField(
                modifier = Modifier.padding(top = 8.dp).testTag("passwordInput"),
                state = passwordState,
                onValueChange = onPasswordChange,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                visualTransformation = if (passwordHidden) PasswordVisualTransformation() else VisualTransformation.None,
                content = {
                    IconButton(onClick = { passwordHidden = !passwordHidden }, enabled = !loading) {
                        // Shows the visibility icon while the password is masked and the
                        // crossed-out one while it is revealed; with no content description,
                        // screen readers get no label.
                        Icon(
                            imageVector = if (passwordHidden) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = null
                        )
                    }
                }
            )
            // Read during composition because a CompositionLocal cannot be read inside the click
            // lambda; it can be null, hence the safe call below.
            val keyboardController = LocalSoftwareKeyboardController.current
            // Unlike the options screen, enabled is passed straight through here and not combined
            // with loading.
            PrimaryButton(
                modifier = Modifier.padding(top = 64.dp).testTag("submitButton"),
                text = stringResource(id = R.string.submit),
                enabled = enabled,
                loading = loading,
                onClick = {
                    keyboardController?.hide()
                    onSubmit()
                }
            )
            // Neither this link nor the sign-up link is gated by loading or enabled, so both stay
            // clickable during a submit.
            TextButton(
                onClick = onForgotPassword,
                modifier = Modifier.padding(top = 16.dp).testTag("forgotPasswordButton"),
                content = { ForgotPasswordButton() }
            )
            TextButton(
                onClick = onSignUp,
                modifier = Modifier.testTag("signUpButton"),
                content = { RegisterNewUserButton() }
            )
        }
        // Declared after the column so it draws above any scrolled content and keeps its tap
        // target.
        TextButton(
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 10.dp, top = 16.dp)
                .testTag("backButton"),
            content = { BackButton() }
        )
    }
}
