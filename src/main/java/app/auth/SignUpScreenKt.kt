/*
 * Renders a stateless sign-up form: every field value, validation result and flag comes in as a
 * parameter, and every edit, focus change or click goes back out through a callback, so the caller
 * owns all form state. One vertically scrolling Column stacks a back button, the logo, the email,
 * given name, family name and phone inputs, a box of password rules with one pass/fail row each,
 * two password inputs and the register button. The only local state is the pair of remembered
 * show/hide flags for the password fields. Test tags are exposed as resource ids so tools outside
 * Compose can find the tagged nodes.
 */
package app.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import app.dropdown.InputState
import app.countrypicker.PhoneInputViewModel
import theme.secondaryFontFamily
import validation.PasswordRules
import app.countrypicker.Country
import app.util2.HaloTypography

/**
 * Most inputs arrive as an InputState paired with change and focus callbacks; the phone field uses
 * PhoneInputState plus a country callback. isRegisterEnabled and isRegisterLoading go straight to
 * PrimaryButton, and nothing here combines them with passwordValidation, so any gating of the
 * button happens in the caller.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SignUpContent(
    onBackClick: () -> Unit,
    emailField: InputState,
    onEmailChange: (String) -> Unit,
    onEmailFocus: () -> Unit,
    nameField: InputState,
    onNameChange: (String) -> Unit,
    onNameFocus: () -> Unit,
    familyNameField: InputState,
    onFamilyNameChange: (String) -> Unit,
    onFamilyNameFocus: () -> Unit,
    phoneState: PhoneInputViewModel.PhoneInputState,
    onPhoneInput: (String) -> Unit,
    onPhoneFocus: () -> Unit,
    onCountrySelected: (Country) -> Unit,
    passwordValidation: SignUpWithEmailViewModel.PasswordValidationResult,
    passwordField: InputState,
    onPasswordChange: (String) -> Unit,
    onPasswordFocus: () -> Unit,
    confirmPasswordField: InputState,
    onConfirmPasswordChange: (String) -> Unit,
    onConfirmPasswordFocus: () -> Unit,
    isRegisterEnabled: Boolean,
    isRegisterLoading: Boolean,
    onRegisterClick: () -> Unit
) {
    // verticalScroll keeps the long form reachable on short screens, and the semantics flag
    // applies to every tagged node below this Column.
    Column(
        Modifier
            .verticalScroll(rememberScrollState())
            .semantics { testTagsAsResourceId = true },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // align(Alignment.Start) overrides the Column's CenterHorizontally for this button only,
        // pinning it to the left edge.
        TextButton(
            onClick = onBackClick,
            modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 10.dp, top = 16.dp)
                .testTag("back_button")
        ) {
            BackButton()
        }
        Image(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = null,
            modifier = Modifier
                .width(120.dp)
                .padding(top = 46.dp)
        )

        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(R.string.enter_account_details),
            fontSize = 18.sp,
            fontFamily = HaloTypography.regularFontFamily()
        )
        // CheckIconContent(emailField) returns a composable that is invoked here, so the trailing
        // slot shows whatever that returns for the current email state.
        TextInputField(
            modifier = Modifier.padding(top = 32.dp),
            state = emailField,
            onValueChange = onEmailChange,
            onFocusChanged = onEmailFocus,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            content = { CheckIconContent(emailField)() }
        )
        // Words capitalisation upper-cases the first letter of each name part, and ImeAction.Next
        // moves focus to the following field.
        TextInputField(
            modifier = Modifier
                .padding(top = 16.dp)
                .testTag("given_name_input"),
            state = nameField,
            onValueChange = onNameChange,
            onFocusChanged = onNameFocus,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next
            )
        )
        TextInputField(
            modifier = Modifier
                .padding(top = 16.dp)
                .testTag("family_name_input"),
            state = familyNameField,
            onValueChange = onFamilyNameChange,
            onFocusChanged = onFamilyNameFocus,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next
            )
        )
        PhoneNumberField(
            modifier = Modifier
                .padding(top = 16.dp)
                .testTag("phone_input"),
            phoneInputState = phoneState,
            onValueChange = onPhoneInput, onFocusChanged = onPhoneFocus,
            onCountryChanged = onCountrySelected
        )
        // Modifier order matters: the first padding gives 36dp side margins and sits outside the
        // rounded 6%-alpha black background, while the second padding insets the rule rows 16dp
        // inside that background.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 36.dp, top = 16.dp, end = 36.dp)
                .background(colorResource(R.color.black).copy(alpha = 0.06f), RoundedCornerShape(10.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(R.string.password_conditions_title),
                color = colorResource(R.color.black),
                style = HaloTypography.mediumTextStyle()
            )
            // The 8 only fills the displayed text; whether the rule passes comes from
            // passwordValidation.isMinimalLength, so changing the length rule means updating both
            // places.
            PasswordConditionRow(
                stringResource(R.string.password_conditions_length, 8),
                passwordValidation.isMinimalLength,
                Modifier.padding(top = 8.dp)
            )
            PasswordConditionRow(
                stringResource(R.string.password_conditions_lowercase),
                passwordValidation.containsLowercase
            )
            PasswordConditionRow(
                stringResource(R.string.password_conditions_uppercase),
                passwordValidation.containsUppercase
            )
            PasswordConditionRow(
                stringResource(R.string.password_conditions_number),
                passwordValidation.containsNumber
            )
            // The symbol list is joined with no separator, so a list of '!' and '@' would be shown
            // as "!@" inside the message.
            PasswordConditionRow(
                stringResource(
                    R.string.password_conditions_symbol, PasswordRules.specialCharacters.joinToString("")
                ),
                passwordValidation.containsSymbol
            )
        }
        // remember keeps the flag across recompositions; it starts as true so the password is
        // masked until PasswordIcon's onClick flips it.
        var isPasswordHidden by remember { mutableStateOf(true) }
        TextInputField(
            modifier = Modifier
                .padding(top = 16.dp)
                .testTag("password_input"),
            state = passwordField,
            onValueChange = onPasswordChange,
            onFocusChanged = onPasswordFocus,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            visualTransformation = if (isPasswordHidden) PasswordVisualTransformation() else VisualTransformation.None,
            content = {
                PasswordIcon(passwordField, isPasswordHidden, onClick = { isPasswordHidden = !isPasswordHidden })
            }
        )
        // A separate flag lets the confirmation field be revealed independently of the password
        // field.
        var isConfirmHidden by remember { mutableStateOf(true) }
        TextInputField(
            modifier = Modifier
                .padding(top = 16.dp)
                .testTag("confirm_password_input"),
            state = confirmPasswordField,
            onValueChange = onConfirmPasswordChange,
            onFocusChanged = onConfirmPasswordFocus,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            visualTransformation = if (isConfirmHidden) PasswordVisualTransformation() else VisualTransformation.None,
            content = {
                PasswordIcon(confirmPasswordField, isConfirmHidden, onClick = { isConfirmHidden = !isConfirmHidden })
            }
        )
        // The 64dp vertical padding separates the button from the last input and leaves space
        // below it at the end of the scroll.
        PrimaryButton(
            modifier = Modifier
                .padding(vertical = 64.dp)
                .testTag("register_button"),
            text = stringResource(R.string.register),
            enabled = isRegisterEnabled,
            loading = isRegisterLoading,
            onClick = onRegisterClick
        )
    }
}

/**
 * Shows one password rule as an icon plus text, with both coloured by isValid: true gives a
 * primary_54 check mark and false gives a brand_warning cross.
 */
@Composable
fun PasswordConditionRow(
    text: String,
    isValid: Boolean,
    modifier: Modifier = Modifier
) {
    // IntrinsicSize.Min limits the row to the minimum intrinsic height of its children, and
    // vertical centring keeps the 16dp icon level with the text.
    Row(modifier.height(IntrinsicSize.Min), verticalAlignment = Alignment.CenterVertically) {
        val tint = if (isValid) {
            colorResource(R.color.primary_54)
        } else {
            colorResource(R.color.brand_warning)
        }
        // The icon has a null contentDescription, so accessibility reads only the rule text, while
        // sighted users see pass or fail through both colour and icon shape.
        Icon(
            modifier = Modifier.size(16.dp),
            tint = tint,
            painter = painterResource(
                if (isValid) {
                    R.drawable.ic_check_black
                } else {
                    R.drawable.ic_close_x
                }
            ),
            contentDescription = null
        )
        Text(
            text,
            Modifier.padding(start = 8.dp),
            color = tint,
            fontSize = 15.sp,
            fontFamily = secondaryFontFamily()
        )
    }
}
