/*
 * Renders the email sign-up form from one snapshot of the view model's screen state. It passes
 * SignUpContent each field's state next to a change handler and a touch handler bound to the
 * fragment's view model. It also passes the country setter, the password validation state, the
 * submit flags and a register handler. The up-navigation handler is bound to the fragment.
 */
package com.pelrotix.halo.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.auth.SignUpContent
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel

class SignUpWithEmailContent(
    val fragment: SignUpWithEmailFragment,
    val uiState: State<SignUpWithEmailViewModel.ScreenState>
) {
    @Composable
    operator fun invoke() {
        // Reading .value here means the content recomposes whenever the screen state changes.
        val state = this.uiState.value

        // Arguments are positional, so each value must sit next to its own field's handlers in
        // SignUpContent's parameter order. Swapping two same-typed callbacks would still compile
        // but would wire the wrong field. New handler instances are built on every recomposition.
        SignUpContent(
            NavigateUpAction(fragment),
            state.email,
            EmailInputHandler(fragment.viewModel),
            EmailTouchHandler(fragment.viewModel),
            state.givenName,
            GivenNameInputHandler(fragment.viewModel),
            GivenNameTouchHandler(fragment.viewModel),
            state.familyName,
            SignUpFamilyNameChangeHandler(fragment.viewModel),
            SignUpFamilyNameTouchHandler(fragment.viewModel),
            state.phoneNumber,
            SignUpPhoneNumberChangeHandler(fragment.viewModel),
            SignUpPhoneNumberTouchHandler(fragment.viewModel),
            SetCountryAction(fragment.viewModel),
            state.passwordValidation,
            state.password,
            PasswordInputHandler(fragment.viewModel),
            PasswordTouchHandler(fragment.viewModel),
            state.confirmPassword,
            ConfirmPasswordInputHandler(fragment.viewModel),
            ConfirmPasswordTouchHandler(fragment.viewModel),
            state.isSubmitButtonEnabled,
            state.isLoading,
            RegisterHandler(fragment.viewModel)
        )
    }
}
