/*
 * Chooses the body of the password-change screen from the current state. Until a verification
 * email has been sent it shows only the send step, whose action submits through the view model;
 * afterwards it shows the reset form with code, password and repeat fields, the validation result
 * and the action buttons, each wired to a small callback class that forwards to the fragment's
 * view model or navigation controller. Both branches apply the scaffold's inner padding.
 */
package com.pelrotix.halo.ui.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.auth4.EditPasswordState
import app.passwordreset.PasswordResetContent
import app.passwordreset.SendVerificationEmail

class EditAccountPasswordContent(
    val uiState: State<EditPasswordState>,
    val editAccountPasswordFragment: EditAccountPasswordFragment,
) {
  @Composable
  operator fun invoke(paddingValues: PaddingValues) {
        // Reading uiState.value during composition subscribes to it, so the body switches branches
        // as soon as isVerificationSent changes.
        if (!uiState.value.isVerificationSent) {

    SendVerificationEmail(email = uiState.value.email.value, onSendAction =
        EditAccountPasswordSubmitAction(editAccountPasswordFragment = editAccountPasswordFragment),
        isLoading = uiState.value.isLoading, modifier = Modifier.padding(paddingValues))
    // Returning here keeps the reset form out of composition until the email step is done.
    return
  }

  PasswordResetContent(email = uiState.value.email.value, verificationCode =
      uiState.value.verificationCode, onConfirm =
      EditAccountPasswordConfirmAction(editAccountPasswordFragment = editAccountPasswordFragment),
      onFieldChange =
      EditAccountPasswordFieldChangeHandler(editAccountPasswordFragment = editAccountPasswordFragment),
      password = uiState.value.password, repeatPassword = uiState.value.repeatPassword,
      passwordValidationResult = uiState.value.passwordValidationResult, onCurrentInput =
      EditAccountPasswordCurrentInputHandler(editAccountPasswordFragment = editAccountPasswordFragment),
      onConfirmInput =
      EditAccountPasswordConfirmInputHandler(editAccountPasswordFragment = editAccountPasswordFragment),
      onClearAction = EditAccountPasswordClearAction(editAccountPasswordFragment =
      editAccountPasswordFragment), onCancelAction =
      EditAccountPasswordCancelAction(editAccountPasswordFragment = editAccountPasswordFragment),
      onCloseAction = EditAccountPasswordCloseAction(editAccountPasswordFragment =
      editAccountPasswordFragment), isActionButtonEnabled =
      uiState.value.isSubmitButtonEnabled, isLoading = uiState.value.isLoading, modifier =
      Modifier.padding(paddingValues))
  }
}
