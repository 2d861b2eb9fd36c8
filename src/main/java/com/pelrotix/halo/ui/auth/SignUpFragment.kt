/*
 * Hosts the Compose sign-up screen inside a fragment and reacts to one-off events from a
 * sign-in/sign-up view model. The view model is scoped to this fragment through viewModels() and
 * exposed through the overridden viewModel property. onCreateView builds the Compose UI.
 * onViewCreated then collects events while the view is started: messages appear as snackbars, and
 * Dismiss navigates to the terms screen.
 */
package com.pelrotix.halo.ui.auth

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
import app.auth.HiltSignUpFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignInSignUpViewModel
import kotlinx.coroutines.launch
import theme.AppTheme
import app.util2.showSnackbar

/**
 * Sign Up Fragment
 */
class SignUpFragment : HiltSignUpFragment() {

    private val signInSignUpViewModel: SignInSignUpViewModel by viewModels()

    override val viewModel: SignInSignUpViewModel get() = signInSignUpViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is released when the fragment's view lifecycle is destroyed, not only
        // when the fragment itself goes away.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                SignUpContent(this@SignUpFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and restarts on return, so events are not handled
            // while the view is stopped. The job ends with the view lifecycle.
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is SignInSignUpViewModel.Event.ShowMessage -> {
                            showSnackbar(event.message)
                        }

                        // Dismiss leads to the terms screen, and other event types are ignored
                        // here.
                        SignInSignUpViewModel.Event.Dismiss -> {
                            findNavController().navigate(
                                resId = R.id.action_signUpFragment_to_termsFragment,
                                args = null,
                                navOptions = null
                            )
                        }

                        else -> Unit
                    }
                }
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }
}
