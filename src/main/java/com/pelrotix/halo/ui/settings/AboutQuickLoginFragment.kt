/*
 * Builds its UI entirely in Compose: onCreateView returns a ComposeView whose content is a
 * Scaffold that invokes what ComposeViewContent returns.
 */
package com.pelrotix.halo.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.material.Scaffold
import app.settings.callbacks.BaseAboutQuickLoginFragment

class AboutQuickLoginFragment : BaseAboutQuickLoginFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return ComposeView(requireContext()).apply {

            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view and not window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent(content = {
                Scaffold {
                    // Neither lambda has a receiver, so this resolves to the ComposeView from
                    // apply.
                    ComposeViewContent(this)()
                }
            })
        }
    }
}
