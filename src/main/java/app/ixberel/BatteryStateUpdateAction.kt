/*
 * Fills the battery's manufacturer info card from a registration load result. Only SUCCESS does
 * anything; other states, including null, leave the views as they are. On success it reveals the
 * card, sets whether the name can be edited, stores the manufacturer URL and fills the name, logo,
 * model and serial fields. It then hides the shimmer.
 */
package app.ixberel

import android.view.View
import com.pelrotix.halo.R
import app.model3.Registration
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize

class BatteryStateUpdateAction(
    private val fragment: DualBankBatteryFragment
) : (Resource<Registration>?) -> Unit {
    override fun invoke(state: Resource<Registration>?) {
        when (state?.status) {
            LoadState.SUCCESS -> {
                fragment.binding.manufacturerInfo.rootContainer.visibility = View.VISIBLE
                // A success without data returns here, so the card shows but no fields are filled
                // and the shimmer stays.
                val data = state.data ?: return

                // Renaming is only allowed for mutable devices while the network is available
                fragment.binding.deviceNameInput.isEnabled =
                    data.variant?.device?.mutable == true && fragment.networkStatusListener.networkAvailableFlow.value

                val manufacturer = data.variant?.device?.manufacturer
                // Falls back to an empty string when the manufacturer or its URL is null.
                fragment.manufacturerUrl = manufacturer?.manufacturerUrl ?: ""

                fragment.binding.manufacturerInfo.apply {
                    // Only the exact name "NOT_SET" hides both rows. A null manufacturer fails
                    // this test, so it shows the rows with dashes.
                    if (manufacturer?.manufacturerName == "NOT_SET") {
                        llCompanyName.visibility = View.GONE
                        llManufacturer.visibility = View.GONE
                    } else {
                        llCompanyName.visibility = View.VISIBLE
                        llManufacturer.visibility = View.VISIBLE
                        
                        tvCompanyNameValue.text = manufacturer?.manufacturerName?.capitalize()
                            ?: fragment.getString(R.string.placeholder_dash)
                        tvManufacturerValue.text = manufacturer?.manufacturerName?.capitalize()
                            ?: fragment.getString(R.string.placeholder_dash)
                    }
                    
                    manufacturer?.manufacturerId?.let {
                        // Only ids 1, 2, 6 and 7 map to a logo. Any other id, or a null one,
                        // leaves the image unchanged.
                        val resId = when (it) {
                            1 -> R.drawable.ic_logo
                            2 -> R.drawable.wifiranger_icon
                            6 -> R.drawable.ic_bauer_lock
                            7 -> R.drawable.ic_gopowerdometic
                            else -> null
                        }
                        resId?.let(ivCompanyImage::setImageResource)
                    }
                    
                    tvModelValue.text = data.variant?.device?.modelNumber
                        ?: fragment.getString(R.string.placeholder_dash)
                    
                    // Keeps the text before the first colon, so "AB12:3" shows "AB12". With no
                    // colon the whole identifier shows.
                    tvSerialNumberValue.text = data.identifier.split(":")[0]
                }
                DualBankBatteryFragment.hideShimmer(fragment.binding.shimmerManufacturerInfo)
            }
            else -> {}
        }
    }
}
