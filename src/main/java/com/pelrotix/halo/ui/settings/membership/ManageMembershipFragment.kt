/*
 * Shows a Compose screen for managing a membership and reacts to one-off events from its view
 * model. onCreateView renders the view model's uiState through ManageMembershipContent.
 * onViewCreated collects the view model's events with MembershipStateCollector. A CancelError
 * shows its error message, while Cancelled shows a success message and then pops the back stack.
 * subscriptionId is read lazily from the fragment arguments.
 */
package com.pelrotix.halo.ui.settings.membership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.treasury.membership.ManageMembershipViewModel
import delegates.ArgumentDelegate
import app.util2.FragmentDialogs.showMessage
import app.util2.FragmentDialogs.showFormattedToast as showMessageRes
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.ui.membership.ManageMembershipFragmentBase as ManageMembershipBaseFragment
import androidx.navigation.fragment.NavHostFragment
import theme.AppTheme

class ManageMembershipFragment : ManageMembershipBaseFragment() {

    val viewModel: ManageMembershipViewModel by viewModels()

    val navController by lazy { NavHostFragment.findNavController(this) }

    // Subscription id passed in the fragment arguments, empty when absent
    val subscriptionId by ArgumentDelegate { thisRef: Fragment ->
        @Suppress("DEPRECATION")
        val argument = thisRef.arguments?.get("SUBSCRIPTION_ID") ?: ""
        // A missing key falls back to the empty string, but a value of any other type throws
        // instead of being converted.
        if (argument !is String) {
            throw ClassCastException("Property SUBSCRIPTION_ID has different class type")
        }
        argument
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the fragment itself is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The State object itself, not its current value, is handed to the content, so
                // reads inside the content track later updates.
                val state = viewModel.uiState.collectAsState()
                AppTheme {
                    ManageMembershipContent(
                        state = state,
                        fragment = this@ManageMembershipFragment
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The collection runs in the view lifecycle scope and restarts each time the view reaches
        // STARTED. Events are not collected while the view is stopped, and collection ends with
        // the view.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(MembershipStateCollector(this@ManageMembershipFragment))
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Maps each event to user feedback; events other than CancelError and Cancelled are ignored.
     */
    class MembershipStateCollector(private val fragment: ManageMembershipFragment) : FlowCollector<ManageMembershipViewModel.Event> {
        override suspend fun emit(value: ManageMembershipViewModel.Event) {
            when (value) {
                is ManageMembershipViewModel.Event.CancelError -> showMessage(1, fragment, value.error)
                ManageMembershipViewModel.Event.Cancelled -> showMessageRes(fragment, R.string.membership_end_success, arrayOf<Any>(), 1)
                else -> {}
            }
            // The pop happens only after the success message has been shown, and only for
            // Cancelled. After a CancelError the user stays on this screen.
            if (value == ManageMembershipViewModel.Event.Cancelled) {
                fragment.navController.popBackStack()
            }
        }
    }
}
