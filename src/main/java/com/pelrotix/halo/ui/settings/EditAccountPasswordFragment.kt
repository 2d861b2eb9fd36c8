/*
 * Shows the password-reset screen for the signed-in account as a Compose view built from the view
 * model's UI state. When the view is created, it fills in the form's email and starts two
 * collectors. Errors from either the event stream or the result stream become toasts. Any other
 * result shows a success toast and leaves this destination.
 */
package com.pelrotix.halo.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.settings.callbacks.BaseEditAccountPasswordFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.ResetPasswordViewModel
import androidx.compose.material.Scaffold
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import app.util2.FragmentDialogs

class EditAccountPasswordFragment : BaseEditAccountPasswordFragment() {

    /**
     * Found on first use, not when the fragment is built, because finding the controller needs the
     * fragment attached to a navigation host. Its only use is after a successful result.
     */
    val navController: Lazy<NavController> = lazy { NavHostFragment.findNavController(this) }
    val viewModel: ResetPasswordViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.apply {
            // Disposes the composition when the view is destroyed, even if the fragment itself
            // stays on the back stack.
            setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState = viewModel.uiState.collectAsState()
                Scaffold {
                    EditAccountPasswordScreen(uiState, this@EditAccountPasswordFragment)()
                }
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Prefill the email field with the signed-in user's address
        val email = viewModel.authRepository.authStorage.getUserProfile().email.orEmpty()
        viewModel.state.update {
            it.copy(email = it.email.copy(value = email))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least started. It stops on stop and starts again
            // on the next start, so toasts are not shown to a stopped screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    if (event is ResetPasswordViewModel.Event.Error) {
                        FragmentDialogs.showToast(1, this@EditAccountPasswordFragment, event.message)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every result that is not an Error counts as success. The early return keeps an
                // error from also navigating away.
                viewModel.results.collect { result ->
                    if (result is ResetPasswordViewModel.Event.Error) {
                        FragmentDialogs.showToast(1, this@EditAccountPasswordFragment, result.message)
                        return@collect
                    }

                    FragmentDialogs.showToastResource(
                        this@EditAccountPasswordFragment,
                        R.string.password_reset_success,
                        arrayOf(),
                        1
                    )
                    navController.value.navigateUp()
                }
            }
        }
    }
}
