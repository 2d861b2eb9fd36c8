/*
 * Applies a carrier picked in a dialog on ConnectCellularSettingsFragment. It first locks the SIM
 * scan button and the provider selector, shows the linear progress bar and records the provider in
 * simStatus. It then looks for the first SIM whose providers include that carrier. If one matches,
 * SetSimSlot runs for it on the view model's IO dispatcher; otherwise isApnSaving is posted false.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.viewModelScope
import app.connect.home.SetSimSlot
import com.pelrotix.WDAL.devices.connect.response.ConnectSimInfo
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment
import kotlinx.coroutines.launch

class CellularProviderDialogAction(
  private val fragment: ConnectCellularSettingsFragment,
  private val provider: String,
) : Function2<DialogInterface, Int, Unit> {
  override fun invoke(dialog: DialogInterface, which: Int) {
    val binding = fragment.binding
    binding.btnScanSim.isEnabled = false
    binding.ivHubRightArrow.setVisibility(View.INVISIBLE)
    binding.rsvProvider.isEnabled = false
    binding.linearProgressIndicator.setVisibility(View.VISIBLE)
    
    fragment.simStatus = provider
    
    val viewModel = fragment.viewModel
    // A null list (nothing loaded yet) and a list with no matching carrier both yield null here
    // and take the else branch.
    val selectedSimInfo: ConnectSimInfo? = viewModel.simInfoList.value?.firstOrNull { connectSimInfo ->
      connectSimInfo.providers.any { it.carrier == provider }
    }
    
    if (selectedSimInfo != null) {
      viewModel.viewModelScope
        .launch(viewModel.dispatchers.io(), block = { SetSimSlot(viewModel, selectedSimInfo)() })
    } else {
      viewModel.isApnSaving.postValue(false)
    }
  }
}
