/*
 * Starts biometric sign-in setup when a button on the email sign-in dialog is pressed. While the
 * fragment is attached, it checks whether biometrics are enrolled. If none are, it sends a
 * PromptUserToAddBiometric event to the view model. Otherwise it opens a BiometricPrompt bound to
 * an encrypt-mode cipher, and the prompt's callback wraps EncryptBiometricCredentials. If the
 * fragment is detached, the dialog is re-shown instead.
 */
package app.auth

import android.content.DialogInterface
import androidx.biometric.BiometricPrompt
import com.pelrotix.halo.domain.auth.BiometricHelper
import com.pelrotix.halo.domain.auth.EncryptBiometricCredentials
import com.pelrotix.halo.domain.auth.SignInWithEmailViewModel
import com.pelrotix.halo.ui.auth.SignInWithEmailFragment
import com.pelrotix.halo.ui.auth.SignInWithEmailFragment.Companion.showBiometricDialog
import javax.crypto.Cipher
import androidx.biometric.BiometricManager
import app.auth4.AuthenticationCallback

class BiometricPromptDialogClick(private val fragment: SignInWithEmailFragment) : (DialogInterface, Int) -> Unit {
	override fun invoke(dialog: DialogInterface, which: Int) {
		if (fragment.isAdded) {
			val viewModel = fragment.viewModel
			val isNoBiometricEnrolled = BiometricManager.from(viewModel.context).canAuthenticate()
			timber.log.Timber.tag("biometric")
			timber.log.Timber.d("isNoBiometricEnrolled $isNoBiometricEnrolled")
			
			// Only the none-enrolled result takes this branch; success or any other error code
			// from canAuthenticate goes on to the prompt.
			if (isNoBiometricEnrolled == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
				viewModel.eventChannel.trySend(SignInWithEmailViewModel.Event.PromptUserToAddBiometric)
			} else {
				val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
				// The CryptoObject passed to authenticate wraps this cipher, which ties the prompt
				// to the key from BiometricHelper.
				cipher.init(Cipher.ENCRYPT_MODE, BiometricHelper.getOrCreateSecretKey())
				
				val biometricPrompt = BiometricPrompt(fragment, AuthenticationCallback(EncryptBiometricCredentials(viewModel)))
				val promptInfo = BiometricHelper.createPromptInfo(fragment)
				
				biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
			}
		} else {
			// The fragment is not added, so the current dialog is closed and showBiometricDialog
			// is called again.
			dialog.dismiss()
			fragment.showBiometricDialog()
		}
	}
}
