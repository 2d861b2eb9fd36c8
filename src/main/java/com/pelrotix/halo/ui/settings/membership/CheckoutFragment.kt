/*
 * Hosts the Compose checkout screen for buying a membership. onCreate reads a category and a
 * subscription type from the fragment arguments, leaves the screen if either is missing, and
 * otherwise passes both to CheckoutViewModel. The view is a ComposeView that draws the view
 * model's uiState. Once the view exists, onViewCreated collects the view model's one-off events
 * and then starts loadCheckout.
 */
package com.pelrotix.halo.ui.settings.membership

import android.os.Build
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
import androidx.lifecycle.viewModelScope
import app.ui.membership.CheckoutFragmentBase
import app.billing3.Subscription
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.treasury.membership.CheckoutViewModel
import theme.AppTheme as HaloScaffold
import app.util2.FragmentDialogs
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import navigation.navigateBack
import navigation.navigateTo
import app.subscription2.Category

class CheckoutFragment : CheckoutFragmentBase(0) {

    /**
     * viewModels() scopes the view model to this fragment, so its state and events outlive the
     * view being rebuilt.
     */
    val viewModel by viewModels<CheckoutViewModel>()
    /**
     * This is lazy because the nav controller can only be found once the fragment is attached to
     * its host, which happens before the first use here.
     */
    val navigator by lazy { NavHostFragment.findNavController(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The typed getSerializable overload only exists from API 33 on.
        val category = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("CATEGORY", Category::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("CATEGORY") as? Category
            }
        }
        // The as? cast on older APIs gives null when the stored value has another type, the same
        // as when the key is absent.
        val type = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("TYPE", Subscription.SubscriptionType::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("TYPE") as? Subscription.SubscriptionType
            }
        }

        // If either value is absent, the screen goes back and the return skips the state update.
        if (category == null || type == null) {
            navigator.navigateBack()
            return
        }

        // This runs in viewModelScope, so the update is not cancelled with the fragment. It runs
        // again on every recreation that calls onCreate.
        viewModel.viewModelScope.launch {
            viewModel.updateCheckoutState(category, type)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle, not the fragment's, which
            // matches onCreateView returning a new view each time.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The State object itself is passed down, so the composable reads the value and
                // recomposes on each update.
                val uiState = viewModel.uiState.collectAsState()
                HaloScaffold {
                    CheckoutContentComposable(uiState, this@CheckoutFragment)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Events are collected only while started, so toasts and navigation never fire in the
            // background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is CheckoutViewModel.Event.Error -> {
                            FragmentDialogs.showToast(
                                1,
                                this@CheckoutFragment,
                                event.message
                            )
                        }
                        CheckoutViewModel.Event.Success -> {
                            FragmentDialogs.showFormattedToast(
                                this@CheckoutFragment,
                                R.string.membership_pay_success,
                                arrayOf<Any>(),
                                1
                            )
                            // After a successful payment the user is sent to the memberships
                            // screen.
                            navigator.navigateTo(
                                destination = R.id.membershipsFragment,
                                remove = false
                            )
                        }
                    }
                }
            }
        }

        super.onViewCreated(view, savedInstanceState)

        // The checkout loads on every view creation, after event collection has been started.
        viewModel.viewModelScope.launch {
            viewModel.loadCheckout()
        }
    }

}
