package app.passwordreset

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dropdown.InputState
import app.auth4.PasswordValidationResult

/**
 * The reset form under the parameter names of the account's edit-password screen: confirming
 * saves the new password, clearing asks for a new code, and cancelling leaves the code step and
 * closes the screen.
 */
@Composable
fun PasswordResetContent(
    email: String,
    verificationCode: InputState,
    onConfirm: () -> Unit,
    onFieldChange: (String) -> Unit,
    password: InputState,
    repeatPassword: InputState,
    passwordValidationResult: PasswordValidationResult,
    onCurrentInput: (String) -> Unit,
    onConfirmInput: (String) -> Unit,
    onClearAction: () -> Unit,
    onCancelAction: () -> Unit,
    onCloseAction: () -> Unit,
    isActionButtonEnabled: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) = PasswordResetContent(
    modifier = modifier,
    email = email,
    codeInputState = verificationCode,
    resendAction = onClearAction,
    onCodeChange = onFieldChange,
    passwordInputState = password,
    repeatPasswordInputState = repeatPassword,
    passwordValidationResult = passwordValidationResult,
    onPasswordChange = onCurrentInput,
    onRepeatPasswordChange = onConfirmInput,
    savePasswordAction = onConfirm,
    // The edit form keeps no state on the code field's focus.
    onFocusChanged = {},
    onCancel = {
        onCancelAction()
        onCloseAction()
    },
    isSaveEnabled = isActionButtonEnabled,
    isSaving = isLoading,
)

/**
 * The reset form under the parameter names of the password-reset preview: clearing the error
 * follows the code field's focus, resetting it cancels, and the invalid-code flag enables saving.
 */
@Composable
fun PasswordResetContent(
    email: String,
    verificationCodeInputState: InputState,
    resendVerificationCode: () -> Unit,
    updateVerificationCode: (String) -> Unit,
    enteredPasswordInputState: InputState,
    repeatPasswordInputState: InputState,
    passwordValidationResult: PasswordValidationResult,
    updateNewPassword: (String) -> Unit,
    updateRepeatPassword: (String) -> Unit,
    clearError: () -> Unit,
    resetError: () -> Unit,
    resetPassword: () -> Unit,
    showInvalidCodeButton: Boolean,
    isResending: Boolean,
) = PasswordResetContent(
    email = email,
    codeInputState = verificationCodeInputState,
    resendAction = resendVerificationCode,
    onCodeChange = updateVerificationCode,
    passwordInputState = enteredPasswordInputState,
    repeatPasswordInputState = repeatPasswordInputState,
    passwordValidationResult = passwordValidationResult,
    onPasswordChange = updateNewPassword,
    onRepeatPasswordChange = updateRepeatPassword,
    savePasswordAction = resetPassword,
    onFocusChanged = clearError,
    onCancel = resetError,
    isSaveEnabled = showInvalidCodeButton,
    isSaving = isResending,
)
