/*
 * Renders a password-reset form in Jetpack Compose: a verification-code field with a resend link,
 * a checklist of password rules, two password fields with show/hide toggles, a save button, a
 * cancel button, and a full-screen loading overlay while saving. The composable keeps no field
 * contents of its own. Values, validation results and enablement flags come in as parameters, and
 * every edit or action goes back out through callbacks. Focus runs from the code field to the new
 * password field and then to the confirmation field through linked focus requesters.
 * PasswordConditionRow draws one checklist line whose icon and color depend on whether its rule
 * holds.
 */
package app.passwordreset

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.PasswordVisibilityToggle
import app.auth.PrimaryButton
import validation.PasswordRules.specialCharacters as SymbolList
import app.auth.TextInputField
import app.auth4.PasswordValidationResult
import app.dropdown.InputState
import app.dropdown.LoadingScreen
import app.util2.HaloTypography.regularFontFamily
import app.util2.titleFontFamily
import com.pelrotix.halo.R

/**
 * The opt-in covers the experimental Compose UI APIs used below, such as testTagsAsResourceId. The
 * caller's modifier is applied to the inner Column, not to the outer Box.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PasswordResetContent(
    modifier: Modifier = Modifier,
    email: String,
    codeInputState: InputState,
    resendAction: () -> Unit,
    onCodeChange: (String) -> Unit,
    passwordInputState: InputState,
    repeatPasswordInputState: InputState,
    passwordValidationResult: PasswordValidationResult,
    onPasswordChange: (String) -> Unit,
    onRepeatPasswordChange: (String) -> Unit,
    savePasswordAction: () -> Unit,
    onFocusChanged: () -> Unit,
    onCancel: () -> Unit,
    isSaveEnabled: Boolean,
    isSaving: Boolean
) {
    // The Box stacks the form and the loading overlay. LoadingScreen is declared after the Column,
    // so it draws on top of the form.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The column is padded by the on-screen keyboard's inset height while the keyboard is
        // shown, which keeps the lower fields from sitting under it.
        val windowInsets = WindowInsets.ime
        // The controller can be null, which is why both hide calls below use safe calls.
        val keyboardController = LocalSoftwareKeyboardController.current

        // testTagsAsResourceId exposes the testTag values below as resource ids, so UI automation
        // tools can find the fields and buttons.
        Column(
            modifier = modifier
                .fillMaxSize()
                .windowInsetsPadding(windowInsets)
                .semantics { testTagsAsResourceId = true },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // createRefs is destructured into three requesters. remember keeps the same instances
            // across recompositions, so the next-focus links between the fields stay valid.
            val (codeFocusRequester, passFocusRequester, confirmPassFocusRequester) =
                remember { FocusRequester.createRefs() }
            // The literal 6 is passed as the format argument of the verification message resource.
            val verificationCodeMessage = stringResource(id = R.string.password_verification_message, 6)

            Text(
                text = verificationCodeMessage,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 36.dp, top = 16.dp, end = 36.dp),
                fontFamily = titleFontFamily()
            )
            Text(
                text = email,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 36.dp)
            )
            // onFocusChanged fires on every focus change of this field, gained or lost. The
            // callback takes no argument, so the caller cannot tell which field changed.
            TextInputField(
                state = codeInputState,
                onValueChange = onCodeChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp)
                    .onFocusChanged { onFocusChanged() }
                    .focusRequester(codeFocusRequester)
                    .focusProperties {
                        // With ImeAction.Next, pressing Next on the numeric keyboard moves focus
                        // to the new password field.
                        next = passFocusRequester
                    }
                    .testTag("verificationCodeInput"),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                content = {
                    if (codeInputState.isCheckMarkVisible) {
                        // The check image appears only when the code state reports it. Otherwise
                        // the trailing slot stays empty.
                        Image(
                            painter = painterResource(R.drawable.ic_check_green),
                            contentDescription = null
                        )
                    }
                }
            )

            // SpaceBetween places the prompt at the start and the resend link at the end of the
            // row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 36.dp, top = 8.dp, end = 36.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.password_didnt_receive),
                    color = colorResource(id = R.color.primary_54),
                    fontFamily = regularFontFamily()
                )
                Text(
                    text = stringResource(id = R.string.password_resend),
                    color = colorResource(id = R.color.brand_primary),
                    modifier = Modifier.clickable {
                        // Every tap calls resendAction. No enabled flag or loading state is
                        // applied to this link here.
                        resendAction.invoke()
                    }
                )
            }

            Divider(
                modifier = Modifier
                    .padding(top = 48.dp)
                    .fillMaxWidth()
                    .height(1.dp)
            )

            Text(
                text = stringResource(id = R.string.password_title),
                modifier = Modifier.padding(start = 36.dp, top = 48.dp, end = 36.dp),
                fontFamily = titleFontFamily()
            )

            // The first padding acts as an outer margin outside the rounded background, and the
            // second adds 16dp of space inside it. For example, the text ends up 36 + 16 = 52dp
            // from the screen's left edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 36.dp,
                        vertical = 16.dp,
                    )
                    .background(
                        color = colorResource(id = R.color.primary_06),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.password_conditions_title),
                    fontSize = 18.sp,
                    fontFamily = regularFontFamily(),
                )

                // The 8 only fills the label text. The checkmark comes from
                // passwordValidationResult.isMinimalLength, so the label and the real rule must be
                // kept in agreement wherever that result is computed.
                PasswordConditionRow(
                    text = stringResource(R.string.password_conditions_length, 8),
                    value = passwordValidationResult.isMinimalLength,
                    modifier = Modifier
                        .padding(top = 8.dp),
                )

                PasswordConditionRow(
                    text = stringResource(R.string.password_conditions_lowercase),
                    value = passwordValidationResult.containsLowercase,
                )

                PasswordConditionRow(
                    text = stringResource(R.string.password_conditions_uppercase),
                    value = passwordValidationResult.containsUppercase,
                )

                PasswordConditionRow(
                    text = stringResource(R.string.password_conditions_number),
                    value = passwordValidationResult.containsNumber,
                )

                // The symbol list is joined with no separator, so for example the characters '!'
                // and '#' become "!#" in the label.
                PasswordConditionRow(
                    text = stringResource(R.string.password_conditions_symbol, SymbolList.joinToString("")),
                    value = passwordValidationResult.containsSymbol,
                )
            }

            // The state starts hidden. It uses remember, not rememberSaveable, so it goes back to
            // hidden when the composition is recreated, for example after a configuration change.
            val isPasswordHidden = remember { mutableStateOf(true) }
            TextInputField(
                state = passwordInputState,
                onValueChange = onPasswordChange,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .onFocusChanged { onFocusChanged() }
                    .focusRequester(passFocusRequester)
                    .focusProperties {
                        // Next on the new password field moves focus to the confirmation field,
                        // finishing the code, password, confirmation chain.
                        next = confirmPassFocusRequester
                    }
                    .testTag("newPasswordInput"),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                visualTransformation = if (isPasswordHidden.value) PasswordVisualTransformation() else VisualTransformation.None,
                content = {
                    PasswordVisibilityToggle(
                        isPasswordHidden.value,
                        passwordInputState.isCheckMarkVisible,
                        { isPasswordHidden.value = !isPasswordHidden.value }
                    )
                }
            )

            // Each field has its own visibility flag, so revealing one password does not reveal
            // the other.
            val isRepeatPasswordHidden = remember { mutableStateOf(true) }
            // This field sets no next-focus target because it is the last in the chain. Its IME
            // action is Done.
            TextInputField(
                state = repeatPasswordInputState,
                onValueChange = onRepeatPasswordChange,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .onFocusChanged { onFocusChanged() }
                    .focusRequester(confirmPassFocusRequester)
                    .testTag("confirmPasswordInput"),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onAny = {
                        if (isSaveEnabled) {
                            // onAny reacts to any IME action from this field. Unlike the save
                            // button, it checks only isSaveEnabled and not isSaving.
                            savePasswordAction()
                            // The keyboard is hidden only after a save is started. If saving is
                            // disabled, pressing Done leaves the keyboard open.
                            keyboardController?.hide()
                        }
                    }
                ),
                visualTransformation = if (isRepeatPasswordHidden.value) PasswordVisualTransformation() else VisualTransformation.None,
                content = {
                    PasswordVisibilityToggle(
                        isRepeatPasswordHidden.value,
                        repeatPasswordInputState.isCheckMarkVisible,
                        { isRepeatPasswordHidden.value = !isRepeatPasswordHidden.value }
                    )
                }
            )

            // The button is enabled only when saving is allowed and not in progress. For example,
            // isSaveEnabled true with isSaving true gives a disabled button showing its loading
            // state.
            PrimaryButton(
                text = stringResource(id = R.string.password_save),
                enabled = isSaveEnabled && !isSaving,
                loading = isSaving,
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
                    .testTag("savePasswordButton"),
                onClick = {
                    savePasswordAction()
                    keyboardController?.hide()
                }
            )

            // onCancel is passed straight through. Cancelling is never disabled here, even while
            // saving, although the overlay may cover the button.
            TextButton(
                onClick = onCancel,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .testTag("cancelPasswordResetButton")
            ) {
                // The platform's built-in cancel string is used instead of an app resource.
                Text(text = stringResource(id = android.R.string.cancel))
            }
        }

        // While isSaving is true, the overlay fills the whole Box above the form.
        if (isSaving) {
            LoadingScreen(
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Draws one checklist line. A single boolean chooses both the icon and the shared color of the
 * icon and the text.
 */
@Composable
private fun PasswordConditionRow(
    text: String,
    value: Boolean,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min makes the row as tall as its tallest child's minimum height, so
    // CenterVertically lines the 16dp icon up against the text, including wrapped text.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keyed on value, the color resource id is recomputed only when the rule flips between met
        // and unmet. The same id tints the icon and colors the text.
        val colorId = remember(value) {
            if (value)
                R.color.brand_positive
            else
                R.color.brand_warning
        }
        // The icon is decorative and has a null content description. The condition's wording comes
        // only from the adjacent Text.
        Icon(
            painter = painterResource(
                id = if (value)
                    R.drawable.ic_check_black
                else
                    R.drawable.ic_close_x
            ),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colorResource(id = colorId),
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            color = colorResource(id = colorId),
        )
    }
}
