/*
 * Hosts the email sign-in screen as a Compose view and connects it to the view model's state and
 * events. While the view is resumed, it looks for stored credentials. If an AES/CBC decryption
 * cipher can be set up with the keystore key and the stored IV, it shows a biometric prompt whose
 * callback gets those credentials and the view model. An invalidated key instead deletes the key
 * entry, queues a message and clears the stored credentials. While the view is started, it
 * collects view model events and turns each into a snackbar, a navigation, a confirmation dialog
 * or a biometric enrolment step.
 */
package com.pelrotix.halo.ui.auth

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.auth.BiometricPromptDialogClick
import app.auth.HiltSignInWithEmailFragment
import app.auth.SignInDialogClickHandler
import app.auth4.AuthenticationCallback
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.BiometricHelper
import com.pelrotix.halo.domain.auth.BiometricSignInCallback
import com.pelrotix.halo.domain.auth.SignInWithEmailViewModel
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kotlinx.coroutines.launch
import theme.AppTheme
import timber.log.Timber
import app.util2.showConfirmDialog
import app.util2.showSnackbar

class SignInWithEmailFragment : HiltSignInWithEmailFragment() {

    /**
     * Fragment-scoped view model: its state feeds the composition, its events drive the collector
     * in onViewCreated, and it is handed to the biometric callback.
     */
    val viewModel: SignInWithEmailViewModel by viewModels()

    companion object {
        // An extension in the companion, so the fragment and its dialog click (which shows it
        // again when the fragment was not added) can open the dialog; both buttons are given this fragment.
        fun SignInWithEmailFragment.showBiometricDialog() {
            showConfirmDialog(
                title = getString(R.string.biometric_dialog_title),
                message = getString(R.string.biometric_dialog_body),
                positiveButtonText = getString(R.string.yes),
                onPositiveClick = BiometricPromptDialogClick(this),
                negativeText = getString(R.string.no),
                onNegativeClick = SignInDialogClickHandler(this)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the view tree's lifecycle, so the composition ends with the
            // fragment's view rather than the fragment itself, which can outlive its view on the
            // back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState = viewModel.state.collectAsState()
                AppTheme {
                    // Passes the State holder, not its current value, together with this fragment;
                    // the built content is then invoked inside the theme.
                    SignInWithEmailContent(
                        uiState = uiState,
                        fragment = this@SignInWithEmailFragment
                    )()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Launch biometric prompt as soon as fragment is resumed
        // Biometric prompt will only launch if resources are available i.e. data exists to sign in with
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels this block when the view leaves RESUMED and starts it
            // again on each resume, so the credential check and prompt repeat every time the
            // screen returns to the foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // When no credentials are stored, the let block is skipped and no prompt appears.
                viewModel.authRepository.getStoredCredentials()?.let { credentials ->
                    val initVector = credentials.initializationVector
                    // The cipher is set to decrypt with the IV saved alongside the credentials,
                    // then handed to the prompt inside a CryptoObject rather than used here.
                    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    var secretKey: SecretKey? = BiometricHelper.getOrCreateSecretKey()
                    try {
                        // Initialize the cipher with key and IV
                        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(initVector))
                    } catch (e: KeyPermanentlyInvalidatedException) {
                        // The keystore throws this when the key can no longer be used, for example
                        // after the enrolled biometrics change.
                        Timber.e(e)
                        // Invalidated key means credentials are no longer valid, remove them
                        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                        keyStore.deleteEntry("credsKey")
                        // Setting the key to null sends control to the else branch instead of
                        // showing the prompt.
                        secretKey = null
                    }
                    if (secretKey != null) {
                        // Create the BiometricPrompt
                        val biometricPrompt = BiometricPrompt(
                            this@SignInWithEmailFragment,
                            AuthenticationCallback(BiometricSignInCallback(credentials, viewModel))
                        )
                        val promptInfo = BiometricHelper.createPromptInfo(this@SignInWithEmailFragment)
                        // Display the BiometricPrompt
                        biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
                    } else {
                        // trySend does not suspend, so the message is only delivered if the
                        // channel accepts it right away; saving null then drops credentials that
                        // were tied to the deleted key.
                        viewModel.eventChannel.trySend(SignInWithEmailViewModel.Event.ShowKeyInvalidatedMessage)
                        viewModel.authRepository.saveCredentials(null)
                    }
                }
            }
        }

        // Registered with viewLifecycleOwner, so the callback is removed along with the view;
        // while active, it replaces the default back behaviour with navigation to the sign-in
        // screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_signInWithEmailFragment_to_signInFragment)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Events are collected from STARTED, a wider window than the RESUMED block above;
            // collection stops when the view stops and resumes when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is SignInWithEmailViewModel.Event.ShowError -> {
                            // The snackbar text is taken from the event's email field, falling
                            // back to an empty string when that is null.
                            showSnackbar(event.email ?: "")

                            // Navigate user to email verification fragment
                            if (event.password != null) {
                                findNavController().navigate(
                                    R.id.action_signInWithEmailFragment_to_emailVerificationFragment,
                                    bundleOf("email" to viewModel.state.value.email.value)
                                )
                            }
                        }
                        SignInWithEmailViewModel.Event.NavigateToApp ->
                            findNavController().navigate(R.id.action_signInWithEmailFragment_to_termsFragment)
                        SignInWithEmailViewModel.Event.ShowConfirmBiometricDialog -> showBiometricDialog()
                        SignInWithEmailViewModel.Event.PromptUserToAddBiometric -> {
                            // ACTION_BIOMETRIC_ENROLL exists only from API 30; older versions get
                            // a dialog instead of the enrolment screen.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val enrollIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                                    putExtra(
                                        Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                                        BIOMETRIC_STRONG
                                    )
                                }
                                // Opens system settings to enrol a strong biometric, the class
                                // named in the extra above.
                                startActivity(enrollIntent)
                            } else {
                                showConfirmDialog(
                                    title = getString(R.string.biometric_dialog_title),
                                    message = getString(R.string.no_biometric_data),
                                    positiveButtonText = getString(R.string.dialog_ok),
                                    onPositiveClick = SignInWithEmailDialogConfirmListener(this@SignInWithEmailFragment)
                                )
                            }
                        }
                        SignInWithEmailViewModel.Event.ShowKeyInvalidatedMessage ->
                            showSnackbar(getString(R.string.biometric_data_changed))
                    }
                }
            }
        }
        // The superclass call comes last, after the collectors and back callback are registered.
        super.onViewCreated(view, savedInstanceState)
    }
}
