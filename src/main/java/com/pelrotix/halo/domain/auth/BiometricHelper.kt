package com.pelrotix.halo.domain.auth

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.Keep
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.pelrotix.halo.R
import androidx.fragment.app.Fragment
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import logging.Logger2

object BiometricHelper {

    fun createPromptInfo(fragment: Fragment): BiometricPrompt.PromptInfo {
        val title = fragment.getString(R.string.app_name)
        val negativeButtonText = fragment.getString(R.string.dialog_cancel)

        // build() validates the title, the authenticator combination and the negative text
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(negativeButtonText)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()
    }

    /**
     * Returns the existing "credsKey" key when present, so every caller shares one key and earlier
     * ciphertext stays decryptable.
     */
    fun getOrCreateSecretKey(): SecretKey {
        Logger2.tag("biometric")
        Logger2.log("getSecretKey")
        // If Secretkey was previously created for that keyName, then grab and return it.
        val keystore = KeyStore.getInstance("AndroidKeyStore")
        keystore.load(null) // Keystore must be loaded before it can be accessed
        (keystore.getKey("credsKey", null) as? SecretKey)?.let { return it }

        Logger2.tag("biometric")
        Logger2.log("generateSecretKey")
        // if you reach here, then a new SecretKey must be generated for that keyName
        val paramsBuilder: KeyGenParameterSpec.Builder = KeyGenParameterSpec.Builder(
            "credsKey",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )

        paramsBuilder.apply {
            // CBC needs the IV at decryption time, which is why CiphertextWrapper carries it next
            // to the ciphertext.
            setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            // The key only works after the user authenticates, which ties its use to the biometric
            // prompt.
            setUserAuthenticationRequired(true)
        }

        val keyGenerator: KeyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // The generated key is stored in AndroidKeyStore under "credsKey", so the next call finds
        // it and skips generation.
        keyGenerator.init(paramsBuilder.build())
        return keyGenerator.generateKey()
    }

    @Keep
    class CiphertextWrapper(
        val ciphertext: ByteArray,
        val initializationVector: ByteArray
    )
}
