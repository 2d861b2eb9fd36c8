/*
 * Hosts the transactions list for one subscription. onCreate starts loading transactions for the
 * SUBSCRIPTION_ID argument, or leaves the screen when that argument is missing. onCreateView then
 * shows the view model's state through TransactionsListContent inside the app theme.
 */
package com.pelrotix.halo.ui.settings.membership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import theme.AppTheme as ScreenContainer
import app.ui.membership.TransactionsListFragmentBase
import com.pelrotix.halo.domain.treasury.membership.TransactionsListViewModel
import com.pelrotix.halo.domain.treasury.membership.loadTransactions
import kotlinx.coroutines.launch

class TransactionsListFragment : TransactionsListFragmentBase() {

    private val viewModel: TransactionsListViewModel by viewModels()

    /**
     * The lazy wrapper defers findNavController until value is first read, then reuses the same
     * controller.
     */
    val navController = lazy {
        findNavController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val subscriptionId = arguments?.getString("SUBSCRIPTION_ID")

        if (subscriptionId != null) {
            // Loading runs in viewModelScope, which is cancelled when the view model is cleared,
            // not when this fragment's view goes away.
            viewModel.viewModelScope.launch {
                viewModel.loadTransactions(subscriptionId)
            }
        } else {
            navController.value.popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, tying it
            // to the ComposeView's lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState = viewModel.uiState.collectAsState()
                ScreenContainer {
                    TransactionsListContent(
                        state = uiState,
                        fragment = this@TransactionsListFragment,
                    )
                }
            }
        }
    }
}
