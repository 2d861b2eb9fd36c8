/*
 * Draws the password reset UI for ForgotPasswordFragment as one composable driven by the view
 * model's uiState. While no verification has been sent it shows the email step. Once
 * isVerificationSent is true it swaps to the code and new password step. A back button stays
 * pinned at the top left over either step. Each callback is a small handler object that holds the
 * fragment, so every input reaches the fragment's view model at the moment it fires.
 */
package com.pelrotix.halo.ui.auth.resetpassword

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import app.passwordreset.BackButtonComposables
import app.passwordreset.ForgotPasswordScreen
import app.passwordreset.PasswordResetContent
import com.pelrotix.halo.domain.auth.ResetPasswordViewModel

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ForgotPasswordContent(fragment: ForgotPasswordFragment) {
    val viewModel: ResetPasswordViewModel = fragment.viewModel
    // collectAsState recomposes this function each time uiState emits, so the branch below
    // switches steps as soon as isVerificationSent changes.
    val uiState by viewModel.uiState.collectAsState()
    // Setting testTagsAsResourceId exposes Compose test tags as Android resource ids, so UI
    // automation tools can find nodes anywhere under this Box.
    val modifier = Modifier
        .fillMaxSize()
        .semantics { testTagsAsResourceId = true }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (!uiState.isVerificationSent) {
            ForgotPasswordScreen(
                emailInputState = uiState.email,
                modifier = Modifier.align(Alignment.TopCenter),
                onEmailChanged = EmailChangeHandler(fragment),
                onEmailFocusChanged = EmailValidationAction(fragment),
                onSubmit = SubmitAction(fragment),
                canSubmit = uiState.isSubmitButtonEnabled,
                isLoading = uiState.isLoading,
            )
        } else {
            // Both steps take isSubmitButtonEnabled and isLoading, so the same two flags gate the
            // email submit on the first step and the password save on the second.
            PasswordResetContent(
                modifier = Modifier.padding(top = 64.dp),
                email = uiState.email.value,
                codeInputState = uiState.verificationCode,
                resendAction = SubmitRetryAction(fragment),
                onCodeChange = EmailChangeHandler2(fragment),
                passwordInputState = uiState.password,
                repeatPasswordInputState = uiState.repeatPassword,
                passwordValidationResult = uiState.passwordValidationResult,
                onPasswordChange = PasswordChangeHandler(fragment),
                onRepeatPasswordChange = ConfirmPasswordChangeHandler(fragment),
                savePasswordAction = SubmitResetHandler(fragment),
                onFocusChanged = fragment.viewModel::showValidationErrors,
                onCancel = NavigateUpAction(fragment),
                isSaveEnabled = uiState.isSubmitButtonEnabled,
                isSaving = uiState.isLoading
            )
        }
        // It is declared after the step content, so within the Box it is drawn on top of it and
        // stays clickable in the top left corner on both steps.
        TextButton(
            onClick = NavigateUpHandler(fragment),
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = 10.dp,
                    top = 16.dp
                )
                .semantics { testTagsAsResourceId = true },
            content = BackButtonComposables.backButton
        )
    }
}
