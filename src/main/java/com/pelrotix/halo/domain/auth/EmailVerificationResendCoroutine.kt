/*
 * Clears the stored confirmation email, then sends a Back event to the screen.
 */
package com.pelrotix.halo.domain.auth

suspend fun EmailVerificationViewModel.resendVerificationEmail() {
  authStorage.setConfirmationEmail(null)
  eventChannel.send(EmailVerificationViewModel.Event.Back)
}
