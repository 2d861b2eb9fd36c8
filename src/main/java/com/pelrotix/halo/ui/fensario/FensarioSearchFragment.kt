/*
 * Builds a search screen whose toolbar title, and in stowed mode the start button, are chosen from
 * the "is_stowed" argument, then hooks the screen to view models shared across the activity.
 * Location, satellite config, search result and connection state LiveData are observed with the
 * view lifecycle, so their handlers stop when the view is destroyed. Every handler and listener
 * receives the fragment itself and reaches state through the public binding, searchViewModel and
 * navControllerLazy.
 */
package com.pelrotix.halo.ui.fensario

import androidx.navigation.fragment.NavHostFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.click.FactoryResetClickListener
import androidx.fragment.app.Fragment
import app.fensario.callbacks.SatelliteConfigLambda
import app.fensario.callbacks.SearchBooleanLambda
import app.fensario.callbacks.SearchDisconnectLambda
import app.fensario.callbacks.SearchFlagCheckListener
import app.fensario.callbacks.SearchLocationHandler
import app.fensario.callbacks.SearchOptionCheckListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentFensarioSearchBinding
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioSearchViewModel
import devtools.ClickListener

class FensarioSearchFragment: Fragment(R.layout.fragment_fensario_search) {
    /**
     * activityViewModels scopes these instances to the activity, so other fragments there see the
     * same state.
     */
    private val homeViewModel : HomeViewModel by activityViewModels()
    private val fensarioHomeViewModel : FensarioHomeViewModel by activityViewModels()
    private val fensarioSearchViewModel : FensarioSearchViewModel by activityViewModels()
    private var isStowed = false
    private val viewBinding: FragmentFensarioSearchBinding by viewBinding(FragmentFensarioSearchBinding::bind)
    val binding get() = viewBinding
    val searchViewModel get() = fensarioSearchViewModel
    /**
     * Lookup waits until first access, when the fragment is attached; callers get the Lazy
     * wrapper, not the controller.
     */
    val lazyHost = lazy {
        NavHostFragment.findNavController(
            this,
        )
    }
    val navControllerLazy
        get() = lazyHost


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both fall back to false, which selects the search
        // labels.
        isStowed = arguments?.getBoolean("is_stowed") ?: false


        val tb = binding.tbFensarioSearch

        tb.setNavigationOnClickListener(FactoryResetClickListener(this, 5))

        if (isStowed) {
            tb.title = tb.context.getString(R.string.deploy)
            // Only stowed mode overrides the button text; otherwise the layout's label stays.
            binding.btnStartSearch.text = getString(R.string.deploy)
        } else {
            tb.title = tb.context.getString(R.string.search)
        }


        // viewLifecycleOwner drops these observers with the view, so a recreated view does not
        // stack duplicate handlers.
        homeViewModel.location.observe(this.viewLifecycleOwner, SearchLocationHandler(this))

        fensarioHomeViewModel.satelliteConfigLiveData.observe(
            this.viewLifecycleOwner,
            SatelliteConfigLambda(this)
        )



        searchViewModel.searchResultLiveData.observe(
            this.viewLifecycleOwner,
            SearchBooleanLambda(this)
        )

        fensarioHomeViewModel.connectionStateLiveData.observe(
            this.viewLifecycleOwner,
            SearchDisconnectLambda(this)
        )



        binding.swUseGPS.setOnCheckedChangeListener(SearchOptionCheckListener(this))

        binding.swHaveMoved.setOnCheckedChangeListener(SearchFlagCheckListener(this))


        binding.btnStartSearch.setOnClickListener(ClickListener(this, 1))


    }
}
