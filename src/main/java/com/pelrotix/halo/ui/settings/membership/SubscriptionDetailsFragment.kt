/*
 * Reads a category slug and a membership action from the fragment arguments in onCreate. If a slug
 * is present, it starts a SubscriptionDetailsLoader in the view model's scope, passing the view
 * model as the loader. If not, it leaves the screen by navigating up. The Compose view renders the
 * view model's uiState with this fragment passed along to the content.
 */
package com.pelrotix.halo.ui.settings.membership

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.subscription.SubscriptionDetailsLoader
import app.ui.membership.MembershipAction
import app.ui.membership.MembershipFragment
import app.ui.membership.membershipActionArg
import theme.AppTheme
import com.pelrotix.halo.domain.treasury.membership.SubscriptionDetailsViewModel
import kotlinx.coroutines.launch

/**
 * Shows more details specific to a subscription
 */
class SubscriptionDetailsFragment : MembershipFragment() {
    /**
     * Public so the delegate itself can be reached, while viewModel below reads the
     * fragment-scoped instance through it.
     */
    val viewModelDelegate =
        viewModels<SubscriptionDetailsViewModel>()
    private val viewModel by viewModelDelegate

    /**
     * Lazy, so the NavController lookup happens only on the missing-slug path that needs it.
     */
    val navigatorDelegate = lazy {
        NavHostFragment.findNavController(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val slug = arguments?.getString("CATEGORY_SLUG")
        val action = arguments?.let {
            // On API 33 and above the action comes from membershipActionArg. Below that, it is
            // read from "DETAILS_TYPE" with a safe cast. Missing arguments, a missing key or a
            // value of another type all fall back to MembershipAction.GET.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.membershipActionArg()
            else
                it.getSerializable("DETAILS_TYPE") as? MembershipAction
        } ?: MembershipAction.GET

        if (slug != null) {
            // Launched in viewModelScope, so the coroutine is cancelled when the view model is
            // cleared, not when this fragment's view goes away.
            viewModel.viewModelScope.launch {
                SubscriptionDetailsLoader(
                    loader = viewModel,
                    slug = slug,
                    action = action,
                )
            }
        } else {
            val navigator by navigatorDelegate
            navigator.navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            // Collecting as state makes each new uiState value recompose the content below.
            val uiState = viewModel.uiState.collectAsState()
            AppTheme {
                SubscriptionDetailsContent(uiState, this@SubscriptionDetailsFragment)
            }
        }
    }
}
