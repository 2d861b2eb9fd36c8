/*
 * Adapts a biometric prompt so that only a successful authentication is passed, with its result,
 * to the supplied lambda.
 */
package app.auth4

import androidx.biometric.BiometricPrompt

class AuthenticationCallback(private val onResult: (result: BiometricPrompt.AuthenticationResult) -> Unit) : BiometricPrompt.AuthenticationCallback() {

    /**
     * Only success is overridden here, so errors and rejected attempts never reach onResult.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onResult.invoke(result)
    }
}
