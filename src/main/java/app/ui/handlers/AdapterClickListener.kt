/*
 * Routes a click by actionId. For 0 it builds a variant query that includes "variant.device.type"
 * and runs the view model's fetch on the IO dispatcher. For 1 and 2 it passes the holder's adapter
 * position to that holder's own onClick. Any other value navigates up.
 */
package app.ui.handlers

import android.view.View
import androidx.lifecycle.viewModelScope
import app.selection2.ProviderAdapter
import apitest.FetchWithFlagSuspend
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import kotlinx.coroutines.launch
import device.FieldsBuilder
import channels.SubcategoryAdapter

class AdapterClickListener(private val holder: Any, private val actionId : Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        // Each branch casts holder to the type it expects, so pairing an actionId with a holder of
        // another type throws ClassCastException on click.
        when (actionId) {
            0 -> with(holder as ApiTestFragment) {
                val model = viewModel
                val builder = FieldsBuilder()
                val query = builder.VariantQuery()
                FieldsBuilder.include(builder, "variant.device.type")
                // null start with mask 2 leaves the start argument at its default
                model.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO, block = { model.FetchWithFlagSuspend(query, false) })
            }
            1 -> with(holder as ProviderAdapter.ProviderViewHolder) {
                // If the holder is not bound, absoluteAdapterPosition is RecyclerView.NO_POSITION
                // (-1), and that value is passed on unchanged.
                onClick(absoluteAdapterPosition)
            }
            2 -> with(holder as SubcategoryAdapter.SubcategoryViewHolder) {
                onClick(absoluteAdapterPosition)
            }
            else -> with(holder as com.pelrotix.halo.ui.voice.HaloVoiceEnterWifiPasswordFragment) {
                navController.navigateUp()
            }
        }

    }
}
