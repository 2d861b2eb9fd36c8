/*
 * Hosts a Compose sign-up screen and reacts to one-shot view model events by moving to the email
 * verification screen. The view model's state flows into a ComposeView, which hands the fragment
 * and the live state to SignUpWithEmailContent. Events are collected only while the view is at
 * least STARTED. After the view is created, a stored confirmation email, if present, starts a
 * status check in the view model.
 */
package com.pelrotix.halo.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.auth.HiltSignUpWithEmailFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import kotlinx.coroutines.launch
import app.util2.showSnackbar
import theme.AppTheme

class SignUpWithEmailFragment: HiltSignUpWithEmailFragment() {

    /**
     * Scoped to this fragment, so the same instance and its state outlive view recreation.
     */
    val viewModel: SignUpWithEmailViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The whole UI is built in Compose, so no XML layout is inflated.
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AppTheme {
                    // The State object itself is passed on, so the content reads the latest value
                    // and recomposes whenever the view model emits.
                    val state = viewModel.state.collectAsState()
                    Scaffold(
                        content = {
                            SignUpWithEmailContent(this@SignUpWithEmailFragment, state)()
                        },
                    )
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Tied to the view lifecycle: collection stops when the view is stopped and restarts on
        // each start.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is SignUpWithEmailViewModel.Event.ShowError -> {
                            // A null email is shown as an empty snackbar text.
                            showSnackbar(event.email ?: "")
                            // Navigation happens only when message is non-null, and the message is
                            // what goes under the "email" key.
                            event.message?.let {
                                val bundle = bundleOf("email" to it)
                                findNavController().navigate(R.id.action_signUpWithEmailFragment_to_emailVerificationFragment, bundle)
                            }
                        }
                        is SignUpWithEmailViewModel.Event.ShowVerification -> {
                            // All three branches use the same action and "email" argument key.
                            val bundle = bundleOf("email" to event.email)
                            findNavController().navigate(R.id.action_signUpWithEmailFragment_to_emailVerificationFragment, bundle)

                        }

                        is SignUpWithEmailViewModel.Event.NavigateToApp -> {
                            // Navigate to verification with the email from the current state
                            val bundle = bundleOf("email" to viewModel.state.value.email.value)
                            // The email is read from the state snapshot at the moment the event
                            // arrives.
                            findNavController().navigate(R.id.action_signUpWithEmailFragment_to_emailVerificationFragment, bundle)
                        }
                    }

                }
            }
        }

        super.onViewCreated(view, savedInstanceState)
        // A null result means no confirmation email is stored, so no check is started.
        val email = viewModel.authStorage.preferences.getString("CONFIRMATION_EMAIL", null)
        if (email != null) {
            // Launched in viewModelScope, so the check keeps running after the view is destroyed,
            // and each new view creation starts another call.
            viewModel.viewModelScope.launch {
                viewModel.checkConfirmationEmailStatusContinuously(email)
            }
        }
    }
}
