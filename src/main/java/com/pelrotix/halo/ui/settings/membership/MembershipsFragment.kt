/*
 * Lists the user's memberships in a Compose view that is backed by MembershipsViewModel. After
 * each view creation, MembershipsLoader runs as a coroutine in the view model's scope, and the
 * screen redraws whenever the view model's uiState emits.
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
import app.subscription.MembershipsLoader
import app.ui.membership.MembershipsFragmentBase
import com.pelrotix.halo.domain.treasury.membership.MembershipsViewModel
import androidx.compose.material.Scaffold
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment

class MembershipsFragment : MembershipsFragmentBase() {
    private val viewModel by viewModels<MembershipsViewModel>()
    /**
     * Public read access to the otherwise private view model.
     */
    val viewModelLazy get() = viewModel
    val navigator by lazy { NavHostFragment.findNavController(this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle.
        setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { Scaffold { MembershipsContentComposable(viewModel.uiState.collectAsState(), this@MembershipsFragment) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader object is itself the coroutine block. It therefore runs again each time the
        // view is recreated, for example on returning from the back stack.
        viewModel.viewModelScope.launch(block = MembershipsLoader(viewModel))
    }
}
