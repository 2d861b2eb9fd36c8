/*
 * Renders the forgot-password form: a logo, a heading, an email field and a submit button, stacked
 * in a vertically scrollable column. The composable holds no state of its own. The caller supplies
 * the field state, the canSubmit and isLoading flags and the callbacks, and recomposes it as they
 * change. A submit can start from the button or from any IME action on the email field, and both
 * paths call onSubmit and then hide the soft keyboard.
 */
package app.passwordreset

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import app.auth.PrimaryButton
import app.auth.TextInputField
import app.dropdown.InputState
import app.util2.HaloTypography
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.Image
import com.pelrotix.halo.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.ExperimentalComposeUiApi

@OptIn(ExperimentalComposeUiApi::class)
@Composable
public fun ForgotPasswordScreen(
    emailInputState: InputState,
    modifier: Modifier = Modifier,
    onEmailChanged: (String) -> Unit,
    onEmailFocusChanged: () -> Unit,
    onSubmit: () -> Unit,
    canSubmit: Boolean,
    isLoading: Boolean
) {
    // Both submit paths use this to hide the keyboard; it can be null, hence the safe calls below.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier =
            modifier.verticalScroll(rememberScrollState()).semantics(
                false
            ) {
                // Exposes the test tags used below ("emailInput", "submitButton") as resource ids
                // to UI automation; mergeDescendants is false, so each child keeps its own
                // semantics.
                testTagsAsResourceId = true
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        // Modifier order matters here: size fixes the box at 120dp and the 62dp top padding is
        // taken from inside it, leaving 58dp of height for the logo.
        Image(
            modifier =
                Modifier.size(
                        120.dp
                    ).padding(
                    top = 62.dp
                ),
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = null
        )

        Text(
            text = stringResource(R.string.forgot_password),
            modifier =
                Modifier.padding(
                    top = 16.dp
                ),
            fontSize = 18.sp,
            fontFamily = HaloTypography.boldFontFamily()
        )

        TextInputField(
            modifier =
                Modifier.padding(
                            top = 32.dp
                        ).onFocusChanged {
                        // Fires on every focus change, gained or lost, and passes no focus state
                        // to the caller.
                        onEmailFocusChanged()
                    }.testTag(
                    "emailInput"
                ),
            state = emailInputState,
            onValueChange = onEmailChanged,
            // email keyboard with a done action
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            keyboardActions =
                run {
                    // One handler shared by every IME action; while canSubmit is false a key press
                    // does nothing and the keyboard stays open.
                    val onAny: KeyboardActionScope.() -> Unit = {
                        if (canSubmit) {
                            onSubmit()
                            keyboardController?.hide()
                        }
                    }
                    // The six positional arguments fill onDone, onGo, onNext, onPrevious, onSearch
                    // and onSend, so whichever action the keyboard shows, it behaves like Done.
                    KeyboardActions(onAny, onAny, onAny, onAny, onAny, onAny)
                },
            content = {
                if (emailInputState.isCheckMarkVisible) {
                    Image(
                        painter = painterResource(R.drawable.ic_check_green),
                        contentDescription = null
                    )
                }
            }
        )

        // Enabled only when canSubmit is true and isLoading is false; RoundedCornerShape(8) gives
        // corners of 8 percent of the shorter side.
        PrimaryButton(
            modifier =
                Modifier.padding(
                        top = 64.dp
                    ).testTag(
                    tag = "submitButton"
                ),
            shape = RoundedCornerShape(8),
            text =
                stringResource(
                    R.string
                        .submit
                ),
            enabled = canSubmit && isLoading.not(),
            loading = isLoading,
            onClick = {
                onSubmit()
                keyboardController?.hide()
            }
        )
    }
}
