/*
 * Reacts to the load states of the shipping address list on the checkout screen. Loading shows the
 * loading indicator, and an error shows a long toast with the resource message. Success fills the
 * shipping dropdown with one label per address, wires its popup to record the picked address, and
 * preselects a default. A selection writes selectedShippingId and, once a plan is set in
 * selectedPlan2, passes the address and plan to the view model. This success branch leaves the
 * indicator visible; PaymentStateHandler's success hides it on the same binding.
 */
package syleno

import android.text.TextUtils
import android.view.View
import android.widget.Toast

import app.billing3.ShippingAddress
import app.model.page.DataListWrapper
import app.task2.AddressFormatter
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment
import formatting.MaskFormatter
import logging.Logger2
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class CheckoutStateHandler(
    private val fragment: SyleNoCheckoutFragment
) : Function1<Resource<*>, Unit> {

    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            LoadState.LOADING -> {
                fragment.binding.loadingIndicator.visibility = View.VISIBLE
            }

            LoadState.SUCCESS -> {
                // The payload is expected to be a DataListWrapper of ShippingAddress items; a null
                // data value leaves addresses null, so the dropdown is not filled and no default
                // is picked.
                val addresses = (resource.data as DataListWrapper<*>?)
                    ?.data as List<ShippingAddress>?

                // Populate the address dropdown
                addresses?.let { list ->
                    val binding = fragment.binding
                    // Labels are added in list order, so a popup position maps straight back to
                    // list[position] in the click handler.
                    binding.shippingSelect.selectValues = ArrayList<String>(list.size).apply {
                        for (address in list) {
                            var addrLine = ""
                            val details = address.details

                            // Without details the label is the bare nickname; otherwise address
                            // and city go through AddressFormatter, the state is appended, and a
                            // non-empty result is joined to the nickname with " | ".
                            if (details != null) {
                                addrLine = AddressFormatter.format(
                                    details.address + ", " + details.city,
                                    ", "
                                )
                                    .append(details.state)
                                    .toString()
                            }

                            var fullLabel = address.nickname

                            if (addrLine.isNotEmpty()) {
                                fullLabel = MaskFormatter.join(fullLabel, " | ", addrLine)
                            }

                            add(fullLabel)
                        }
                    }

                    // Handle address selection
                    binding.shippingSelect.setOnClickListenerAction {
                        binding.shippingSelect.showPopup { _, position ->
                            val selectedAddress = list[position]
                            fragment.selectedShippingId = selectedAddress.id

                            Logger2.logEvent("shipping_selected")
                            Logger2.log(selectedAddress.nickname + " | " + fragment.selectedShippingId)

                            // With no plan chosen yet, only the id is stored and the view model is
                            // not told.
                            fragment.selectedPlan2?.let { plan ->
                                fragment.viewModel.onShippingSelected(selectedAddress, plan)
                            }
                        }
                    }
                }

                // Pick the address flagged as default, else the first one
                val defaultAddress = addresses?.let { list ->
                    list.firstOrNull { it.isDefault }
                        ?: list.takeIf { it.isNotEmpty() }?.let { it.first() }
                }

                // For [A, B(isDefault), C] the default is B, for [A, B] with no flag it is A, and
                // an empty or null list gives null.
                if (defaultAddress != null) {
                    fragment.selectedShippingId = defaultAddress.id

                    var addrLine = ""
                    val details = defaultAddress.details

                    if (details != null) {
                        addrLine = AddressFormatter.format(
                            details.address + ", " + details.city,
                            ", "
                        )
                            .append(details.state)
                            .toString()
                    }

                    var fullLabel = defaultAddress.nickname

                    if (addrLine.isNotEmpty()) {
                        fullLabel = MaskFormatter.join(fullLabel, " | ", addrLine)
                    }

                    fragment.selectedPlan2?.let { plan ->
                        fragment.viewModel.onShippingSelected(defaultAddress, plan)
                    }

                    val binding = fragment.binding

                    // The preselected label stays on one line and is cut with an ellipsis at the
                    // end when too long.
                    binding.shippingSelect.setSingleLine = true
                    binding.shippingSelect.ellipses = TextUtils.TruncateAt.END
                    binding.shippingSelect.setDefaultValue(fullLabel)
                } else {
                    fragment.binding
                }
            }

            LoadState.ERROR -> {
                FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, resource.message)
            }
            else -> {}
        }
    }
}
