/*
 * Encrypts the form's email and password with the biometric prompt's cipher, saves the ciphertext
 * and IV through the repository, and then navigates into the app.
 */
package com.pelrotix.halo.domain.auth

import androidx.biometric.BiometricPrompt
import com.pelrotix.halo.domain.auth.SignInWithEmailViewModel.Event
import java.nio.charset.Charset

class EncryptBiometricCredentials(
    private val viewModel: SignInWithEmailViewModel,
) : (BiometricPrompt.AuthenticationResult) -> Unit {
    override operator fun invoke(result: BiometricPrompt.AuthenticationResult): Unit = with(viewModel) {
        val email = uiState.value.email.value
        val password = uiState.value.password.value

        result.cryptoObject?.cipher?.let { cipher ->
            val secretMessage = "$email/$password"
            // This "email/password" layout is what BiometricSignInCallback splits at the first
            // '/'.
            val ciphertext = cipher.doFinal(secretMessage.toByteArray(Charset.defaultCharset()))

            // The IV is kept beside the ciphertext because decryption needs it.
            authRepository.saveCredentials(BiometricHelper.CiphertextWrapper(ciphertext, cipher.iv))

            // trySend is used because this callback is not a suspend function.
            eventChannel.trySend(Event.NavigateToApp)
        }
    }
}
