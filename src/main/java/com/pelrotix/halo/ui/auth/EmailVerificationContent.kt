/*
 * Composable body of the email verification screen: it collects the fragment's view model uiState
 * and hands its values, plus action objects wrapping that same view model, to the shared
 * CodeVerificationContent.
 */
package com.pelrotix.halo.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.auth.CodeVerificationContent

class EmailVerificationContent(
    private val fragment: EmailVerificationFragment,
) : @Composable (() -> Unit) {

    @Composable
    override operator fun invoke() {

        // collectAsState recomposes this function on every uiState emission, so the code field,
        // spinners and button follow the view model.
        val state by fragment.viewModel.uiState.collectAsState()

        // The action objects are built anew on each recomposition; the stored email is shown as
        // the subtitle.
        CodeVerificationContent(
            onBack = CancelVerificationAction(fragment.viewModel),
            subtitle = state.email,
            codeState = state.code,
            onCodeChange = CodeInputHandler(fragment.viewModel),
            onSubmit = SubmitVerificationAction(fragment.viewModel),
            onResend = ResendVerificationAction(fragment.viewModel),
            onCancel = CancelEmailVerification(fragment.viewModel),
            isCodeNotEmpty = state.isSubmitButtonEnabled,
            isLoading = state.isSubmitting,
            isResendLoading = state.isResending,
        )
    }
}
