/*
 * Shows the result of loading the device registration on the home screen. A successful load that
 * has data sets whether the registration input and remove button are enabled, fills the
 * manufacturer card and hides its shimmer. An error shows a toast, while a null result or any
 * other status changes nothing.
 */
package app.fensario.callbacks

import android.view.View
import app.model3.Registration
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize
import app.util2.showFormattedToast

class FensarioDeviceDetailsUpdater(private val fragment: FensarioHomeFragment) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // A null resource gives a null status and falls into the else branch.
        val res = data as Resource<*>?
        when (res?.status) {
            LoadState.SUCCESS -> {
                val dataReg = res.data as Registration?
                if (dataReg != null) {
                    fragment.binding.apply {

                        // Both the device flag and the editable state must be true; a null
                        // variant, device or flag disables the control.
                        registrationInput.isEnabled =
                            dataReg.variant?.device?.mutable == true && fragment.viewModel.state.editable.value

                        actions.removeButton.isEnabled =
                            dataReg.variant?.device?.removable == true && fragment.viewModel.state.editable.value


                        val manufacturer = dataReg.variant?.device?.manufacturer


                        // Falls back to an empty string, which overwrites any URL kept from an
                        // earlier load.
                        fragment.manufacturerUrl = manufacturer?.manufacturerUrl ?: ""

                        manufacturerInfo.apply {
                            rootContainer.visibility = View.VISIBLE

                            // Without a known manufacturer the company and manufacturer rows are hidden
                            if (manufacturer?.manufacturerName == "NOT_SET") {
                                llCompanyName.visibility = View.GONE
                                llManufacturer.visibility = View.GONE
                            } else {
                                llCompanyName.visibility = View.VISIBLE
                                llManufacturer.visibility = View.VISIBLE

                                // The company row and the manufacturer row both show the
                                // capitalized manufacturerName; a null name shows the dash
                                // placeholder.
                                tvCompanyNameValue.text = manufacturer?.manufacturerName?.capitalize()
                                    ?: fragment.getString(R.string.placeholder_dash)

                                tvManufacturerValue.text = manufacturer?.manufacturerName?.capitalize()
                                    ?: fragment.getString(R.string.placeholder_dash)
                            }

                            // The model row is filled whatever the manufacturer check decided.
                            tvModelValue.text = dataReg.variant?.device?.modelNumber
                                ?: fragment.getString(R.string.details_placeholder)

                        }

                        // The shimmer is hidden only after the card is filled, and only on a
                        // successful load that has data.
                        FensarioHomeFragment.hideShimmer(shimmerManufacturerInfo)
                    }
                }
            }

            // A failed load leaves the controls and the card as they were and only shows the
            // toast.
            LoadState.ERROR -> fragment.showFormattedToast(R.string.device_details_error, duration = 1)
            else -> {}
        }
    }
}
