/*
 * Dispatches a click by actionId. 0 builds a variant query that includes "variant.device.type" and
 * runs the view model's fetch-all with a fixed identifier on the IO dispatcher. 1 forwards the
 * retailer holder's adapter position. 2 navigates up through the support fragment's helper. Other
 * values navigate up from firmware details.
 */
package app.ui.handlers

import android.view.View
import androidx.lifecycle.viewModelScope
import app.selection2.RetailerAdapter
import apitest.FetchAllSuspend
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import kotlinx.coroutines.launch
import device.FieldsBuilder

class SupportClickListener(private val holder: Any, private val actionId : Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (actionId) {
            0 -> with(holder as ApiTestFragment) {
                val model = viewModel
                val builder = FieldsBuilder()
                val query = builder.VariantQuery()
                // The launched fetch passes a hard-coded identifier string as its first argument,
                // so every click requests the same record.
                FieldsBuilder.include(builder, "variant.device.type")
                // null start with mask 2 leaves the start argument at its default
                model.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO, block = { model.FetchAllSuspend("f676bd27-591b-32c6-807e-65d9e6a7e0ef", query) })
            }
            1-> with(holder as RetailerAdapter.RetailerViewHolder) {
                // The position may be NO_POSITION (-1) if the holder is unbound.
                onClick(absoluteAdapterPosition)
            }
            2 -> with(holder as com.pelrotix.halo.ui.support.SupportFragment) {
                lazyHelper.navigateUp()
            }
            else -> with(holder as com.pelrotix.halo.ui.voice.HaloVoiceFirmwareDetailsFragment) {
                navController.navigateUp()
            }
        }

    }
}
