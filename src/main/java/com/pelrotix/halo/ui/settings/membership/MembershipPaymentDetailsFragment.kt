/*
 * Shows one membership's payment details and closes itself when loading fails. onCreate reads the
 * subscription from the fragment arguments and starts MembershipPaymentLoader in the view model's
 * scope. onCreateView renders the view model's uiState through Compose. onViewCreated listens to
 * the view model's events for as long as the view is at least STARTED. An Error event shows a long
 * toast and navigates up.
 */
package com.pelrotix.halo.ui.settings.membership

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.billing3.Subscription
import app.subscription.MembershipPaymentLoader
import app.ui.membership.MembershipArguments
import app.ui.membership.MembershipPaymentDetailsFragmentBase
import app.util2.FragmentDialogs
import com.pelrotix.halo.domain.treasury.membership.MembershipPaymentViewModel
import androidx.compose.material.Scaffold
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment

class MembershipPaymentDetailsFragment : MembershipPaymentDetailsFragmentBase() {

    /**
     * Scoped to this fragment, so the loaded state outlives view recreation within the fragment's
     * lifetime.
     */
    val viewModel by viewModels<MembershipPaymentViewModel>()
    /**
     * Resolved lazily on first use, which here is only the error path, when the fragment is
     * attached to a navigation host.
     */
    val navigator by lazy { NavHostFragment.findNavController(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Stays null when there are no arguments. Before Android 13 it is also null when the
        // "SUBSCRIPTION" entry is missing or has another type, because of the safe cast.
        val subscription = if (args != null) {
            // Android 13 and later read the argument through a separate helper
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                MembershipArguments.getSubscription(args) as Subscription?
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("SUBSCRIPTION") as? Subscription
            }
        } else {
            null
        }
        // Without a subscription nothing is loaded, and the screen keeps the view model's initial
        // uiState.
        if (subscription != null)
            viewModel.viewModelScope.launch { MembershipPaymentLoader(viewModel, subscription).load() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition with the fragment's view lifecycle rather than on window
        // detach.
        setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Scaffold {
                // collectAsState recomposes on each uiState emission. The value built from the
                // state and this fragment is then invoked with no arguments.
                MembershipPaymentContentLambda(viewModel.uiState.collectAsState(), this@MembershipPaymentDetailsFragment)()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and starts again on each return to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    when (it) {
                        is MembershipPaymentViewModel.Event.Error -> {
                            FragmentDialogs.showToast(Toast.LENGTH_LONG, this@MembershipPaymentDetailsFragment, it.message)
                            // Leaves the screen after the message; all other event types are
                            // ignored.
                            navigator.navigateUp()
                        }
                        else -> Unit
                    }
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
