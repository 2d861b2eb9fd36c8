package com.pelrotix.halo.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.auth.HiltEmailVerificationFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.EmailVerificationViewModel
import androidx.compose.material.Scaffold
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util2.LazyProperty
import app.util2.showSnackbar

class EmailVerificationFragment : HiltEmailVerificationFragment() {
    // Required "email" argument passed to this fragment
    private val email: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("email")
        // A non-String argument is rejected here with its own message; a missing one passes this
        // check and fails at the cast below instead.
        if (value != null && value !is String) {
            throw ClassCastException("Property email has different class type")
        }
        value as String
    }
    val viewModel by viewModels<EmailVerificationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = viewModel.run {
        authStorage.run {
            // Store the address only when none has been saved yet
            preferences.getString("CONFIRMATION_EMAIL", null)
                .let { email ->
                    if (email.isNullOrBlank())
                        // Qualified because the lambda's email is the stored value and shadows the
                        // fragment's argument. A blank stored value is overwritten too.
                        setConfirmationEmail(this@EmailVerificationFragment.email)
                }
        }
        state.update { it.copy(email = this@EmailVerificationFragment.email) }
        ComposeView(requireContext()).apply {
            // Ties the composition to the view's lifecycle, so it is disposed when the view is
            // destroyed even if the fragment stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { Scaffold { EmailVerificationContent() } }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = viewLifecycleOwner.run {
        // This coroutine is cancelled with the view. Below STARTED, collection pauses and restarts
        // on return, so snackbars and navigation only run while the screen is visible.
        lifecycleScope.launch {
            this@EmailVerificationFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is EmailVerificationViewModel.Event.ErrorShown -> showSnackbar(event.value)
                        is EmailVerificationViewModel.Event.CodeEntered -> {
                            showSnackbar(event.value)
                        }
                        EmailVerificationViewModel.Event.ResendCode -> {
                            // The address is read when the event arrives.
                            showSnackbar(
                                getString(
                                    R.string.resend_message,
                                    viewModel.uiState.value.email,
                                )
                            )
                        }
                        EmailVerificationViewModel.Event.Verified -> {
                            showSnackbar(getString(R.string.validation_success))
                            findNavController()
                                .navigate(R.id.action_emailVerificationFragment_to_signInWithEmailFragment)
                        }
                        EmailVerificationViewModel.Event.Back -> {
                            findNavController()
                                .navigate(R.id.action_emailVerificationFragment_to_welcomeFragment)
                        }
                    }
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
