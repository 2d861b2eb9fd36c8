/*
 * Hosts a Compose screen inside a fragment by returning a ComposeView as the fragment's view. The
 * composition is disposed when the view tree's lifecycle is destroyed, and the content is wrapped
 * in AppTheme.
 */
package com.pelrotix.halo.ui.settings

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.pelrotix.halo.domain.settings.QuickLoginViewModel
import dagger.hilt.android.AndroidEntryPoint
import fragments.BaseQuickLoginFragment
import theme.AppTheme

@AndroidEntryPoint
class QuickLoginFragment : BaseQuickLoginFragment() {

    val viewModel: QuickLoginViewModel by viewModels()

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        val composeView = androidx.compose.ui.platform.ComposeView(requireContext()).apply {
            // This strategy keeps the composition alive until the fragment's view lifecycle ends,
            // not merely until the view is detached from the window.
            setViewCompositionStrategy(
                androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
        }

        composeView.setContent {
            AppTheme {
                // QuickLoginContent receives the ComposeView and this fragment, and whatever it
                // returns is invoked at once inside the AppTheme content.
                QuickLoginContent(
                    composeView,
                    this@QuickLoginFragment,
                )()
            }
        }

        return composeView
    }
}
