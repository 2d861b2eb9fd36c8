/*
 * Hosts the welcome screen as Compose content inside a plain fragment, wrapped in the app theme.
 */
package com.pelrotix.halo.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import theme.AppTheme as BaseContent

class WelcomeFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BaseContent {
                    // A new object is built from this fragment each time this block recomposes,
                    // then invoked to emit its content.
                    WelcomeButtonsContent(this@WelcomeFragment)()
                }
            }
        }
}
