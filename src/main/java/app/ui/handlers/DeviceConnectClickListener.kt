/*
 * Dispatches a click by action. Action 0 builds a query and fetches it in the background through
 * the ApiTestFragment view model. Action 1 reports the bound shipping-address position to the view
 * holder's onSelect, and any other value pops the back stack of HaloVoiceConnectWifiFragment. The
 * target is held as Any and cast per action, so a wrong pairing throws ClassCastException.
 */
package app.ui.handlers

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.voice.HaloVoiceConnectWifiFragment
import device.FieldsBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.wallet.ui2.ShippingAddressesAdapter

/**
 * Click handler for views in [ApiTestFragment], [ShippingAddressesAdapter] and [HaloVoiceConnectWifiFragment]
 *
 */
class DeviceConnectClickListener(val fragment: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {

        when (action) {

            0 -> (fragment as ApiTestFragment).run {
                val model = viewModel
                val builder = FieldsBuilder()
                // The query is taken from the builder before "devices" is set on it, and this
                // query object is the one passed to fetchByRequest.
                val fields = builder.Query()
                FieldsBuilder.setFields(builder, "devices")
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.fetchByRequest(fields)
                }
            }

            1 -> (fragment as ShippingAddressesAdapter.ShippingAddressViewHolder).run {
                // absoluteAdapterPosition is -1 (RecyclerView.NO_POSITION) if the holder is no
                // longer bound.
                onSelect(absoluteAdapterPosition)
            }

            else -> (fragment as HaloVoiceConnectWifiFragment).run {
                findNavController().popBackStack()
            }
        }
    }
}
