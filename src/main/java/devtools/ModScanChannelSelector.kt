package devtools

import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry
import com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel
import com.pelrotix.halo.ui.devtools.AlbevoDemoFragment
import androidx.lifecycle.viewModelScope
import app.devtools.fob.SingleChannelDataCollector
import kotlinx.coroutines.launch

class ModScanChannelSelector(private val fragment: AlbevoDemoFragment) :
    Function1<ChannelDataEntry, Unit> {
  /**
   * Args:
   *   `channel` - The selected channel data entry.
   */
  override operator fun invoke(channel: ChannelDataEntry) {
    // A tap during a running single-channel scan is ignored, so no second collector starts.
    if (fragment.pageState != DemoPageState.SingleChannelScan) {
      fragment.viewBinding.btnScan.text = "Stop Scan"
      fragment.viewModel.setPageState(DemoPageState.SingleChannelScan)
      var viewModel: AlbevoDemoViewModel = fragment.viewModel
      // The collector starts before detection is narrowed to one channel.
      viewModel.viewModelScope.launch(
        block = { SingleChannelDataCollector(viewModel).collect() },
      )
      viewModel.albeVo?.run {
        // Detection is limited to the chosen channel, and this is skipped when albeVo is null.
        setChannelsToDetect(mapOf(channel.channel to true), false)
      }
    }
  }
}
