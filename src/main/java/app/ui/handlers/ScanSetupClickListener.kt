/*
 * Handles three click modes. Mode 0 fetches "WFT-435" by model_number with type and variants
 * fields on the IO dispatcher. Mode 1 delegates to the battery fragment's onActionClick. Any other
 * mode shows a towers dialog on the scan setup screen, then searches channels by the entered
 * address when the address switch is on, or by current location otherwise.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import apitest.fetchWithArgs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import com.pelrotix.halo.ui.albevo.AlbevoScanSetupFragment
import app.lornelin.DialogCaptureAction
import app.valbeno.ByCurrentLocationChannelsLoader
import device.FieldsBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.FragmentDialogs

class ScanSetupClickListener(

    val fragment: Fragment,

    val mode: Int

) : View.OnClickListener {

    override fun onClick(v: View) {
        when(mode) {
            0 -> with(fragment as ApiTestFragment) {
                val model = viewModel
                val builder = FieldsBuilder()
                builder.addType()
                builder.addVariants()
                model.viewModelScope.launch(Dispatchers.IO) {
                    apitest.fetchWithArgs(model, "model_number", "WFT-435", builder)
                }
            }
            1 -> (fragment as DualBankBatteryFragment).onActionClick()
            else -> (fragment as AlbevoScanSetupFragment).run {
                // The dialog is shown before either search starts, and DialogCaptureAction is
                // bound to this fragment.
                FragmentDialogs.showCustomLayoutDialog(this, R.layout.dialog_get_towers, true, DialogCaptureAction(this))
                // Street, city, state and zip are read from the form at click time, so any edits
                // made up to the tap are used.
                if(binding.addressLayout.addressSwitch.isChecked) channelsViewModel.value.searchByAddress(
                    binding.addressLayout.streetInput.inputValue,
                    binding.addressLayout.cityInput.inputValue,
                    binding.addressLayout.stateInput.inputValue,
                    true,
                    binding.addressLayout.zipInput.inputValue
                )
                else {
                    val value = channelsViewModel.value
                    // The loader runs in the view model's scope on its provider's io dispatcher,
                    // so it stops when that view model is cleared.
                    value.viewModelScope.launch(value.dispatcherProvider.io()) {
                        app.valbeno.ByCurrentLocationChannelsLoader(value, doShowLoading = true).loadNewStations()
                    }
                }
            }
        }
    }
}
