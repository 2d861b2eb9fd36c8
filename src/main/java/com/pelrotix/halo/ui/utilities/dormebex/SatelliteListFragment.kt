/*
 * Shows the satellites from the activity-scoped SatelliteProviderViewModel as a vertical list with
 * dividers. The view model's satelliteState LiveData is observed for the lifetime of the view,
 * through an observer built around this fragment. The adapter is created once per fragment
 * instance. It is attached to the RecyclerView each time the view is created and detached when the
 * view is destroyed.
 */
package com.pelrotix.halo.ui.utilities.dormebex

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.injection.fragments.HiltSatelliteListFragment
import app.injection.fragments.SatellitesListLambda
import app.satellite.adapters.SatelliteAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.databinding.FragmentSatellitesListBinding
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel
import app.solar.SatelliteEntity

class SatelliteListFragment : HiltSatelliteListFragment() {

    val viewBinding by viewBinding(FragmentSatellitesListBinding::bind)

    /**
     * Activity-scoped, so any fragment of the same activity that asks for this type, including
     * SatellitesFragment, gets the same instance.
     */
    private val satelliteViewModel by activityViewModels<SatelliteProviderViewModel>()
    /**
     * Created with the fragment rather than the view, so it outlives view recreation; every row
     * click is sent to onSatelliteClicked.
     */
    private val satelliteAdapter = SatelliteAdapter(::onSatelliteClicked)
    /**
     * Public read-only access to the same adapter instance.
     */
    val adapter get() = satelliteAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Observe satellite list
        satelliteViewModel.satelliteState.observe(viewLifecycleOwner, LiveDataObserverAdapter(SatellitesListLambda(this)))

        //Connect adapter to recycler view
        viewBinding.rvSatellites.apply {
            adapter = satelliteAdapter
            layoutManager = LinearLayoutManager(requireContext())

            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter, which lives longer than the view, so it no longer points to the
        // destroyed RecyclerView; this runs while the view is still accessible.
        viewBinding.rvSatellites.adapter = null
        super.onDestroyView()
    }

    // Selecting a satellite in the list triggers no action
    private fun onSatelliteClicked(satellite: SatelliteEntity) {
    }

    companion object {
        /**
         * Takes no arguments; SatellitesFragment calls this each time its own view is built.
         */
        fun newInstance() = SatelliteListFragment()
    }
}
