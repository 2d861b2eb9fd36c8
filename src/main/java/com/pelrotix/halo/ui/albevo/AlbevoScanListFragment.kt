/*
 * Shows the channel scan results as a vertical list. Tapping a channel records it in the
 * activity-wide view model, stops the scan and opens the fine-tune screen. List updates reach an
 * observer built around this fragment, tied to the view's lifecycle.
 */
package com.pelrotix.halo.ui.albevo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import channels.SubcategoryAdapter
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentAlbevoScanListBinding
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import app.tower.Tower
import app.lornelin.ChannelListObserver
import scanning.ScanListBaseFragment

class AlbevoScanListFragment : ScanListBaseFragment()
{
    private val viewBinding: FragmentAlbevoScanListBinding by viewBinding(FragmentAlbevoScanListBinding::bind)
    /** The name the screen's helper classes (app.lornelin) use for the binding. */
    val binding get() = viewBinding
    private val viewModel by activityViewModels<AlbevoHomeViewModel>()
    val adapter = SubcategoryAdapter(::onChannelClicked)
    /**
     * Lazy because the nav controller can only be found once the fragment sits in a nav host; it
     * is first read on a click.
     */
    private val navController by lazy { findNavController() }

    override fun onViewCreated(
	view: View,
	savedInstanceState: Bundle?,
    )
    {
	super.onViewCreated(view, savedInstanceState)

	viewModel.channelEntriesLiveData.observe(viewLifecycleOwner, ChannelListObserver(this))
	viewBinding.rvChannelScanList.apply {
	    // The qualifier is needed because inside apply a bare adapter means the RecyclerView's own
	    // property, which would assign it to itself.
	    adapter = this@AlbevoScanListFragment.adapter
	    layoutManager = LinearLayoutManager(requireContext())
	}
    }

    private fun onChannelClicked(channel: Tower.AlbevoChannel)
    {
	// The selection is stored before navigating so the next screen, sharing this activity-scoped
	// view model, finds it already set.
	viewModel.selectedScanData = channel
	viewModel.selectedChannelLiveData.value = channel
	viewModel.stopChannelScan()
	navController.navigate(R.id.albevoFineTuneFragment, null, null)
    }

    companion object
}
