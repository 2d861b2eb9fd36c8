/*
 * Hosts the location history screen in a fragment. onCreateView returns a ComposeView whose
 * content wraps LocationHistoryContent in a Scaffold.
 */
package com.pelrotix.halo.ui.geo.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.compose.material.Scaffold
import app.history.HiltLocationHistoryFragment
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel

class LocationHistoryFragment : HiltLocationHistoryFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes and is read by
     * LocationHistoryContent.
     */
    val viewModel: LocationHistoryViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Disposes the composition when the view tree's lifecycle owner is destroyed, matching the
        // fragment view's lifetime.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            Scaffold {
                LocationHistoryContent(this@LocationHistoryFragment)
            }
        }
        return composeView
    }

}
