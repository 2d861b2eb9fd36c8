/*
 * Renders the email sign-in screen from one snapshot of the view model's screen state. It passes
 * each field's state to SignInScreen together with handler objects. The field and submit handlers
 * are bound to the fragment's view model, and the navigation handlers are bound to the fragment.
 */
package com.pelrotix.halo.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.auth.SignInScreen
import com.pelrotix.halo.domain.auth.SignInWithEmailViewModel

class SignInWithEmailContent(
    val fragment: SignInWithEmailFragment,
    val uiState: State<SignInWithEmailViewModel.ScreenState>
) {
    @Composable
    operator fun invoke() {
        // Reading .value inside the composable means it recomposes whenever the state changes.
        val state = this.uiState.value
        val viewModel = this.fragment.viewModel

        // Arguments are positional, so their order must match SignInScreen's parameter list. New
        // handler instances are created on every recomposition.
        SignInScreen(
            NavigateSignInWithEmailToSignIn(this.fragment),
            state.email,
            SignInEmailChangeHandler(viewModel),
            SignInEmailValidator(viewModel),
            state.password,
            SignInPasswordChangeHandler(viewModel),
            state.isSubmitButtonEnabled,
            state.isLoading,
            SignInLoginAction(viewModel),
            NavigateSignInWithEmailToForgotPassword(this.fragment),
            NavigateSignInWithEmailToSignUp(this.fragment)
        )
    }
}
