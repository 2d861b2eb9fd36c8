/*
 * Hosts the password-reset screen as a Compose view backed by a ResetPasswordViewModel and reacts
 * to what that model emits. The content receives the fragment itself, and the handler classes in
 * this package reach the view model through the static getViewModel accessor. Two collectors tied
 * to the view lifecycle turn Error events into toasts. A non-error result produces a success toast
 * and a return to the sign-in destination.
 */
package com.pelrotix.halo.ui.auth.resetpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.ResetPasswordViewModel
import app.util2.FragmentDialogs
import app.passwordreset.ForgotPasswordFragmentBase
import kotlinx.coroutines.launch
import theme.AppTheme

/**
 * A fragment used to send password reset email.
 */
class ForgotPasswordFragment : ForgotPasswordFragmentBase() {
    val viewModel by viewModels<ResetPasswordViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the view's lifecycle is destroyed, so it does not outlive
        // the view while the fragment sits on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                ForgotPasswordContent(this@ForgotPasswordFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection starts each time the view reaches STARTED and is cancelled when it drops
        // below that state.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    if (event is ResetPasswordViewModel.Event.Error) {
                        FragmentDialogs.showToast(1, this@ForgotPasswordFragment, event.message)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any result that is not an Error is treated as success.
                viewModel.results.collect { event ->
                    if (event is ResetPasswordViewModel.Event.Error) {
                        FragmentDialogs.showToast(1, this@ForgotPasswordFragment, event.message)
                    } else {
                        FragmentDialogs.showFormattedToast(
                            this@ForgotPasswordFragment,
                            R.string.password_reset_success,
                            emptyArray<Any>(),
                            1
                        )
                        // Return to the sign-in screen, keeping it on the back stack
                        this@ForgotPasswordFragment.findNavController()
                            .popBackStack(R.id.signInWithEmailFragment, false)
                    }
                }
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun getViewModel(fragment: ForgotPasswordFragment): ResetPasswordViewModel = fragment.viewModel
    }
}
