/*
 * Shows the fine-tune screen: once the view exists it sets up the toolbar, observes the selected
 * channel and scan progress from the activity-scoped view model, starts fine-tuning in the view's
 * lifecycle scope and wires the two scan buttons; when the fragment is destroyed it stops and
 * restarts the channel scan.
 */
package com.pelrotix.halo.ui.albevo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentAlbevoFineTuneBinding
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import androidx.navigation.fragment.findNavController
import app.lornelin.BundleUtils
import app.lornelin.FineTuneDetailLambda
import app.lornelin.FineTuneSnrListener
import app.ui.callbacks.ScreenClickListener
import app.ui.handlers.AlbevoClickListener2
import app.ui.handlers.TargetClickListener

class AlbevoFineTuneFragment : BundleUtils(R.layout.fragment_albevo_fine_tune) {

    /**
     * Bound from requireView on first use, so it may be read only while the fragment's view
     * exists, from onViewCreated until the view is destroyed.
     */
    val viewBinding: FragmentAlbevoFineTuneBinding by viewBinding<Fragment, FragmentAlbevoFineTuneBinding> { fragment: Fragment ->
        FragmentAlbevoFineTuneBinding.bind(fragment.requireView())
    }
    /** The name the screen's helper classes (app.lornelin) use for the binding. */
    val binding get() = viewBinding
    /**
     * Scoped to the activity, so this instance is shared with the activity's other fragments and
     * outlives this screen.
     */
    val viewModel: AlbevoHomeViewModel by activityViewModels()
    /**
     * Lazy because findNavController needs the fragment to sit in a navigation host, which is not
     * yet so at construction.
     */
    val navController by lazy { findNavController() }

    override fun onDestroy() {
        // Stop and then start on the shared view model, before super, so scanning runs again after
        // this screen is gone.
        viewModel.stopChannelScan()
        viewModel.startChannelScan()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tbFineTune.apply {
            title = getString(R.string.fine_tune)
            setNavigationOnClickListener(TargetClickListener(this@AlbevoFineTuneFragment, 2))
        }
        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // and are not doubled if the view is recreated.
        viewModel.selectedChannelLiveData.observe(viewLifecycleOwner, FineTuneDetailLambda(this))
        viewModel.scanProgressLiveData.observe(viewLifecycleOwner, FineTuneSnrListener(this))
        // The amplifier's readings of the channel, averaged into scanProgressLiveData while this screen shows
        viewModel.startFineTune(viewLifecycleOwner.lifecycleScope)
        // Both buttons use the same listener class, told apart only by the number passed.
        viewBinding.btnSetupChannelScan.setOnClickListener(AlbevoClickListener2(this@AlbevoFineTuneFragment, 2))
        viewBinding.btnStopChannelScan.setOnClickListener(AlbevoClickListener2(this@AlbevoFineTuneFragment, 1))
    }

}
