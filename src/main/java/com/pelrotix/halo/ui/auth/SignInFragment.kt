/*
 * Shows the sign-in screen as Compose content inside a fragment and reacts to one-off events from
 * a SignInSignUpViewModel kept in this fragment's own ViewModelStore. onCreateView builds the UI.
 * onViewCreated then collects viewModel.events while the view is at least started, turning
 * ShowMessage into a snackbar and Dismiss into navigation to the terms destination.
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
import app.auth.HiltSignInFragment
import theme.AppTheme as AppScaffold
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignInSignUpViewModel
import kotlinx.coroutines.launch

class SignInFragment : HiltSignInFragment() {

    /**
     * Always resolves to this fragment, so the ViewModel lives in this fragment's store rather
     * than in the activity's or a navigation graph's.
     */
    private val owner = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }
    /**
     * Because a Fragment implements HasDefaultViewModelProviderFactory, the cast succeeds and the
     * fragment's default extras and factory are used.
     */
    override val viewModel: SignInSignUpViewModel by createViewModelLazy(
        SignInSignUpViewModel::class,
        { owner.value.viewModelStore },
        { (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return requireContext().let { ctx ->
            ComposeView(ctx).apply {
                // Ties disposal of the composition to the fragment's view lifecycle, so it
                // survives window detach but not view destruction.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppScaffold { SignInScreenContent(this@SignInFragment)() }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Bound to the view lifecycle. Collection is cancelled when the view stops and
                // restarts on each start, so no snackbar or navigation is attempted while the
                // fragment is stopped. The trailing let turns the when into an expression, so
                // every Event subtype must be handled here or the code will not compile.
                viewModel.events.collect { event ->
                    @Suppress("IMPLICIT_CAST_TO_ANY")
                    when (event) {
                        is SignInSignUpViewModel.Event.ShowMessage -> {
                            FragmentDialogs.showSnackbar(this@SignInFragment, event.message)
                        }

                        SignInSignUpViewModel.Event.Dismiss -> {
                            findNavController().navigate(
                                R.id.action_signInFragment_to_termsFragment,
                                null,
                                null
                            )
                        }
                    }.let {  }
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

}
