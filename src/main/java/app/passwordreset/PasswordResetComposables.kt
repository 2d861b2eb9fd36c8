/*
 * Builds the password reset form with fixed sample state, plus a cancel label. passwordFormContent
 * fills PasswordResetContent with hard-coded inputs, each marked as an error, and hands it the
 * singleton no-op callbacks, so typing or tapping changes nothing. resetButtonContent places that
 * form on a white Surface. cancelButton is a separate RowScope slot drawn as bold brand-colour
 * text.
 */
package app.passwordreset

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import app.auth4.PasswordValidationResult
import app.dropdown.InputState
import app.util2.HaloTypography

object PasswordResetComposables {

    /**
     * passwordFormContent is read inside the lambda, so only when it runs, after every property of
     * the object has been initialised.
     */
    private val resetButtonContent: @Composable () -> Unit = {
        Surface(
            color = Color.White,
            content = passwordFormContent
        )
    }

    val cancelButton: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.password_reset_cancel),
            color = colorResource(R.color.brand_primary),
            fontSize = 15.sp,
            fontFamily = HaloTypography.boldFontFamily(),
            style = LocalTextStyle.current.copy(letterSpacing = MaterialTheme.typography.subtitle1.letterSpacing)
        )
    }

    /**
     * Only the length check is set in the validation result; the code field's error carries a
     * one-element format argument list, while both password errors pass null.
     */
    val passwordFormContent: @Composable () -> Unit = {
        PasswordResetContent(
            email = "email@example.com",
            verificationCodeInputState = InputState(
                isError = true,
                error = InputState.InputError.ResourceInputError(
                    R.string.password_verification_code_invalid,
                    listOf(6)
                ),
                label = R.string.password_verification_label
            ),
            resendVerificationCode = EmptyAction,
            updateVerificationCode = StringAction,
            enteredPasswordInputState = InputState(
                isError = true,
                error = InputState.InputError.ResourceInputError(R.string.password_invalid, null),
                label = R.string.password_new_password
            ),
            repeatPasswordInputState = InputState(
                isError = true,
                error = InputState.InputError.ResourceInputError(R.string.repeat_password_invalid, null),
                label = R.string.password_confirm_new_password
            ),
            passwordValidationResult = PasswordValidationResult(
                isPasswordValidLength = true
            ),
            updateNewPassword = EmailAction,
            updateRepeatPassword = CodeAction,
            clearError = ClearAction,
            resetError = DismissAction,
            resetPassword = SubmitAction,
            showInvalidCodeButton = true,
            isResending = false
        )
    }

}
