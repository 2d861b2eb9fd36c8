/*
 * Renders the set-admin-password form inside a vertically scrolling column: a title naming the
 * device, a warning, a password field, a confirm field and a save button. Field state and enabled
 * flags arrive through the two InputState objects, and every edit is passed upward through
 * onPasswordChange and onRepeatPasswordChange. Only the two masking flags live here, remembered
 * across recompositions and flipped by the toggle classes. A save can start from the button or
 * from an IME action in the confirm field. Both paths require isSaveEnabled true and isLoading
 * false, call savePasswordAction and then hide the soft keyboard.
 */
package adminpassword

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.CheckboxButton
import app.auth.PrimaryButton
import app.auth.TextInputField
import app.dropdown.InputState
import com.pelrotix.halo.R

/**
 * onFocusChanged takes no arguments and is called whenever either field's focus changes, whether
 * gained or lost. isSaveEnabled and isLoading are read at recomposition, so the IME handler and
 * the button both check the latest values passed in.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SetAdminPassword(
    modifier: Modifier = Modifier,
    deviceName: String,
    passwordInputState: InputState,
    repeatPasswordInputState: InputState,
    onPasswordChange: (String) -> Unit,
    onRepeatPasswordChange: (String) -> Unit,
    savePasswordAction: () -> Unit,
    onFocusChanged: () -> Unit,
    isSaveEnabled: Boolean,
    isLoading: Boolean
) {
    // true while the entered password is masked
    val passwordHidden = remember { mutableStateOf(true) }
    val repeatPasswordHidden = remember { mutableStateOf(true) }

    // Remembered so the same requesters survive recomposition. The password and repeat requesters
    // link the two fields for forward focus movement.
    val (focusRequester, passwordFocusRequester, repeatPasswordFocusRequester) = remember { FocusRequester.createRefs() }
    // Makes the column scrollable, so all content stays reachable when it is taller than the
    // available height.
    val scrollState = rememberScrollState()
    // Can be null when no software keyboard controller is available, which is why both hide calls
    // use a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The outer Box always fills the maximum size using a fresh Modifier. The caller's modifier
    // applies only to the inner Column.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .semantics(mergeDescendants = false, properties = SemanticsInitializer),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // deviceName is substituted into the set_admin_password_title format string.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp, top = 24.dp, end = 18.dp),
                text = stringResource(R.string.set_admin_password_title, deviceName),
                textAlign = TextAlign.Center
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp),
                text = stringResource(R.string.set_admin_warning),
                textAlign = TextAlign.Center
            )

            // focusProperties makes the confirm field the next focus target, so moving focus
            // forward from here lands on it rather than following layout order. The checkbox's
            // checked state mirrors passwordHidden, and its toggle is remembered so one handler
            // instance is reused.
            TextInputField(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .onFocusChanged { onFocusChanged() }
                    .focusRequester(passwordFocusRequester)
                    .focusProperties { next = repeatPasswordFocusRequester }
                    .testTag("newPasswordInput"),
                state = passwordInputState,
                onValueChange = onPasswordChange,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                visualTransformation = if (passwordHidden.value) PasswordVisualTransformation() else VisualTransformation.None,
                content = {
                    CheckboxButton(
                        checked = passwordHidden.value,
                        enabled = passwordInputState.isEnabled,
                        onClick = remember { PasswordVisibilityToggle(passwordHidden) },
                    )
                },
                trailing = 18.dp
            )

            // onAny runs for every IME action, not only Done. It saves only when isSaveEnabled is
            // true and isLoading is false.
            TextInputField(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .onFocusChanged { onFocusChanged() }
                    .focusRequester(repeatPasswordFocusRequester)
                    .testTag("confirmPasswordInput"),
                state = repeatPasswordInputState,
                onValueChange = onRepeatPasswordChange,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onAny = {
                        if (isSaveEnabled && !isLoading) {
                            // The save runs before the keyboard is hidden. When the condition
                            // fails, this handler does nothing.
                            savePasswordAction()
                            keyboardController?.hide()
                        }
                    }
                ),
                visualTransformation = if (repeatPasswordHidden.value) PasswordVisualTransformation() else VisualTransformation.None,
                content = {
                    CheckboxButton(
                        checked = repeatPasswordHidden.value,
                        enabled = repeatPasswordInputState.isEnabled,
                        onClick = remember { RepeatPasswordVisibilityToggle(repeatPasswordHidden) },
                    )
                },
                trailing = 18.dp
            )

            // This is the same save path as the IME action. For example, isSaveEnabled true with
            // isLoading true gives a disabled button, so a second tap cannot start another save
            // while one is loading.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
                    .testTag("savePasswordButton"),
                shape = RoundedCornerShape(8),
                text = stringResource(R.string.set_admin_password),
                enabled = isSaveEnabled && !isLoading,
                loading = isLoading,
                18.dp,
                onClick = {
                    savePasswordAction()
                    keyboardController?.hide()
                }
            )
        }
    }
}
