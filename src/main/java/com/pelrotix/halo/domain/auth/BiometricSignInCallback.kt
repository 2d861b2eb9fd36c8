/*
 * Decrypts stored credentials after a successful biometric prompt and signs in with them. The
 * prompt's cipher decrypts the wrapper's ciphertext, and the text is split into an email and a
 * password. Those values are written into the view model's UI state along with a loading flag.
 * Then the email sign-in coroutine is launched in the view model's scope.
 */
package com.pelrotix.halo.domain.auth

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.viewModelScope
import java.nio.charset.Charset
import javax.crypto.BadPaddingException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements the function type directly, so an instance can be passed wherever a result handler
 * lambda is expected.
 */
class BiometricSignInCallback(
    private val ciphertextWrapper: BiometricHelper.CiphertextWrapper,
    private val viewModel: SignInWithEmailViewModel
) : (BiometricPrompt.AuthenticationResult) -> Unit {

    override operator fun invoke(result: BiometricPrompt.AuthenticationResult) {
        // If the result carries no crypto object or cipher, the callback does nothing at all.
        result.cryptoObject?.cipher?.let { cipher ->
            // Data that fails to decrypt is treated as having no stored credentials
            val plaintext = try {
                String(cipher.doFinal(ciphertextWrapper.ciphertext), Charset.defaultCharset())
            } catch (e: BadPaddingException) {
                null
            }
            if (!plaintext.isNullOrEmpty()) {
                // Stored as "email/password"; the password itself may contain '/'
                val parts = plaintext.split("/", limit = 2)

                val email = parts[0]
                val password = parts[1]

                // The form fields are filled and loading is set before launching, so the screen
                // shows the recovered values while sign-in runs.
                viewModel.uiState.update {
                    it.copy(
                        email = it.email.copy(value = email),
                        password = it.password.copy(value = password),
                        isLoading = true
                    )
                }

                viewModel.viewModelScope.launch {
                    viewModel.emailSignInCoroutine(email, password)
                }
            }
        }
    }
}
