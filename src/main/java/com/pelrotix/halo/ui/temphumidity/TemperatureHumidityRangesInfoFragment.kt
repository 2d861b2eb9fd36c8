/*
 * Hosts a Compose screen inside a fragment, passing it the navigation controller and the string
 * found under the "type" argument, which is read lazily on first use.
 */
package com.pelrotix.halo.ui.temphumidity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.fragments.Content
import app.fragments.TemperatureRangesFragmentBase
import androidx.compose.material.Scaffold
import app.util2.LazyProperty

class TemperatureHumidityRangesInfoFragment: TemperatureRangesFragmentBase() {

    private val infoType by LazyProperty { thisRef: Fragment ->
        val type = thisRef.arguments?.get("type")
        // A value of another type fails with a ClassCastException here; an absent argument leaves
        // type null, so the cast below fails instead.
        if (type != null && type !is String) {
            throw ClassCastException("Property type has different class type")
        }
        type as String
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it
            // follows the view's lifetime rather than the window's.
            setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Scaffold {
                    Content(Navigation.findNavController(this@apply), infoType)
                }
            }
        }
    }
}
