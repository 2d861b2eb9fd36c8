/*
 * Hosts a Compose sign-in-with-Apple screen and handles the events of a SignInWithAppleViewModel
 * held in this fragment's own store. It mirrors the plain sign-in fragment, but a message here
 * also leaves the screen.
 */
package com.pelrotix.halo.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import app.auth.HiltSignInWithAppleFragment
import theme.AppTheme as AppScaffold
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignInWithAppleViewModel
import kotlinx.coroutines.launch

class SignInWithAppleFragment : HiltSignInWithAppleFragment() {

    /**
     * Always this fragment, which scopes the ViewModel to this fragment's ViewModelStore.
     */
    private val owner = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }
    val viewModel: SignInWithAppleViewModel by createViewModelLazy(
        SignInWithAppleViewModel::class,
        { owner.value.viewModelStore },
        { (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The content receives both the fragment and the ComposeView being built.
                AppScaffold { SignInWithAppleContent(this@SignInWithAppleFragment,this@apply)() }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Events are collected only between start and stop of the view lifecycle. Each restart
            // begins a fresh collection.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    @Suppress("IMPLICIT_CAST_TO_ANY")
                    when (event) {
                        is SignInWithAppleViewModel.Event.ShowMessage -> {
                            FragmentDialogs.showSnackbar(this@SignInWithAppleFragment, event.message)
                            // Runs after the snackbar is requested, so a message, such as a
                            // failure, also pops this screen off the back stack.
                            findNavController().popBackStack()
                        }

                        SignInWithAppleViewModel.Event.Dismiss -> {
                            // On Dismiss, navigation continues to the terms destination instead of
                            // popping.
                            findNavController().navigate(R.id.action_signInWithAppleWFragment_to_termsFragment, null, null)
                        }
                    }.let {  }
                }
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }



}
