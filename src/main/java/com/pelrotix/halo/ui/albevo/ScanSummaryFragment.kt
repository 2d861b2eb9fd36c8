/*
 * Shows the result of a channel scan by observing the activity-scoped AlbevoHomeViewModel. A
 * loading flag switches the screen between a scanning title with a progress bar and the channel
 * panels. A separate counts feed rewrites the weak, medium and strong values. The two feeds update
 * the same binding independently.
 */
package com.pelrotix.halo.ui.albevo

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import base.Hilt_ScanSummaryFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.databinding.FragmentAlbevoScanSummaryBinding
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import androidx.navigation.fragment.NavHostFragment
import scan.ChannelCounts

class ScanSummaryFragment : Hilt_ScanSummaryFragment() {

  private val viewBinding by viewBinding(FragmentAlbevoScanSummaryBinding::bind)
  /** The name the screen's helper classes (app.lornelin) use for the binding. */
  val binding get() = viewBinding

  /**
   * Taken from the activity rather than this fragment, so the data outlives this fragment's view.
   */
  private val viewModel: AlbevoHomeViewModel by activityViewModels()

  private val navigationHelper by lazy { NavHostFragment.findNavController(this) }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Both observers are tied to viewLifecycleOwner, so callbacks stop once the view is destroyed.
    viewModel.loadingLiveData.observe(viewLifecycleOwner, ::updateLoadingState)
    viewModel.channelCountsLiveData.observe(viewLifecycleOwner, ::updateSignalValues)
  }

  private fun updateSignalValues(channelCount: ChannelCounts?) {
    // Counts are cleared (null) when a new device connects; the last ones stay shown.
    channelCount ?: return
    viewBinding.tvWeakChannelValue.text = channelCount.weak.toString()
    viewBinding.tvMediumChannelValue.text = channelCount.medium.toString()
    viewBinding.tvStrongChannelValue.text = channelCount.strong.toString()
  }

  private fun updateLoadingState(isLoading: Boolean) {
    // When isLoading is true, both channel panels are hidden and the title and progress bar are
    // shown; false reverses this, so only one group is visible at a time.
    viewBinding.llChannelCount.isGone = isLoading
    viewBinding.llAlbevoChannelInformation.isGone = isLoading
    viewBinding.tvTitleScanning.isGone = !isLoading
    viewBinding.pbScanning.isGone = !isLoading
  }

  companion object
}
