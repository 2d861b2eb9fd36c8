/*
 * Builds the satellite signal screen: it binds the layout, sets the toolbar title and navigation
 * click listener, and passes connection state from the activity-scoped view model to a state
 * handler.
 */
package com.pelrotix.halo.ui.fensario

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentFensarioSatelliteSignalBinding
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import app.fensario.callbacks.SatSignalStateHandler
import app.click.SatSignalClickListener
import androidx.navigation.fragment.NavHostFragment

class FensarioSatSignalFragment : Fragment(R.layout.fragment_fensario_satellite_signal) {
    private val viewBinding by viewBinding(FragmentFensarioSatelliteSignalBinding::bind)
    /**
     * Scoped to the activity, so this fragment reads the same connection state as other fragments
     * of that activity.
     */
    private val viewModel : FensarioHomeViewModel by activityViewModels()
    /**
     * Resolved on first access, so it must be read while the fragment sits inside a navigation
     * host.
     */
    val navigationControllerLazy = lazy { NavHostFragment.findNavController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = viewBinding.tbFensarioSatelliteSignal
        toolbar.setNavigationOnClickListener(SatSignalClickListener(this, 3))
        toolbar.title = toolbar.context.getString(R.string.satellite_signal)
        val handler = SatSignalStateHandler(this)
        // The view lifecycle owner removes the observer when the view is destroyed, so a recreated
        // view does not stack duplicate handlers.
        viewModel.connectionStateLiveData.observe(viewLifecycleOwner, handler)
    }
}
