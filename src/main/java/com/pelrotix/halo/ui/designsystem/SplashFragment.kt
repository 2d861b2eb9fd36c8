package com.pelrotix.halo.ui.designsystem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.domain.splash.SplashScreenViewModel
import androidx.compose.material.Scaffold
import app.ui.handlers.SplashFragmentBase
import app.ui.handlers.SplashScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashFragment : SplashFragmentBase() {

    val viewModel by viewModels<SplashScreenViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The composition is disposed only when the fragment's view lifecycle is destroyed, not
        // when the view is merely detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Scaffold {
                SplashScreen(onAnimationFinish = viewModel::onAnimationFinished)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the view lifecycle, so if the view is destroyed before 1500 ms pass, the
        // pending navigation is cancelled rather than run against a dead view.
        viewLifecycleOwner.lifecycleScope.launch {

            // A fixed wait that does not depend on onAnimationFinished.
            delay(1500)

            findNavController().navigate(SplashFragmentDirections.goToLogin())
        }
    }

}
