/*
 * Shows the voice device's network details from a view model shared with the host activity.
 * onViewCreated sets the toolbar's navigation, title and menu handlers, then observes the selected
 * network and auth state for the view's lifetime. The binding is exposed through binding, and a
 * lazily found nav controller through detailsLazy.
 */
package com.pelrotix.halo.ui.voice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import app.voice.callbacks.WifiDetailsObserver
import app.voice.callbacks.WifiStateTextObserver
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentHubNetworkDetailsBinding
import com.pelrotix.halo.domain.voice.HaloVoiceDataConnectionViewModel
import app.ui.handlers.CollectionViewClickHandler
import app.ui.bindings.HaloNetworkMenuListener
import androidx.navigation.fragment.NavHostFragment

/**
 * Shows the network details of the voice device's data connection.
 */
class HaloVoiceNetworkDetailsFragment : Fragment(R.layout.fragment_hub_network_details)
{

    private val viewBinding: FragmentHubNetworkDetailsBinding by viewBinding({ fragment: Fragment ->
        FragmentHubNetworkDetailsBinding.bind(fragment.requireView())
    })

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar)
        {
            setNavigationOnClickListener(CollectionViewClickHandler(this@HaloVoiceNetworkDetailsFragment, 1))
            title = context.getString(R.string.network_details)
            setOnMenuItemClickListener(HaloNetworkMenuListener(this@HaloVoiceNetworkDetailsFragment))
        }
        // The safe call skips null networks, and its argument is only evaluated for non-null
        // values, so a new WifiDetailsObserver is made per non-null emission.
        viewModelDelegate.selectedNetwork.observe(viewLifecycleOwner) { it?.let(WifiDetailsObserver(this)) }
        viewModelDelegate.authState.observe(viewLifecycleOwner, WifiStateTextObserver(this))
    }

    /**
     * Activity-scoped, so every fragment of the host activity that requests this type gets the
     * same instance.
     */
    private val viewModelDelegate: HaloVoiceDataConnectionViewModel by activityViewModels()

    /**
     * Holds the Lazy itself rather than delegating to it; callers read value, which finds the nav
     * controller on first access only.
     */
    val detailsLazy = lazy()
    {
        NavHostFragment.findNavController(this)
    }

    val binding get() = viewBinding
}
