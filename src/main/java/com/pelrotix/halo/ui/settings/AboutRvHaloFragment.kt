/*
 * Builds its UI in Compose: onCreateView returns a ComposeView whose composition is disposed when
 * the view tree's lifecycle owner is destroyed.
 */
package com.pelrotix.halo.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.material.Scaffold
import app.settings.callbacks.BaseAboutRvHaloFragment

class AboutRvHaloFragment : BaseAboutRvHaloFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return ComposeView(requireContext()).apply {

            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // The qualified this passes the fragment, not the ComposeView from apply; the value
            // AboutRvHaloContent returns is invoked as the Scaffold's content.
            setContent(content = { Scaffold { AboutRvHaloContent(aboutFragment = this@AboutRvHaloFragment)() } })
        }
    }
}
