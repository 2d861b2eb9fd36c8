/*
 * Fills the battery screen's manufacturer section from a registration load result. Only a SUCCESS
 * status does anything. It reveals the section, sets whether the device name can be edited, caches
 * the manufacturer URL on the fragment and fills the company, model and serial fields. It ends by
 * hiding the section's shimmer. Null results and every other status leave the UI unchanged.
 */
package app.ui.actions2

import android.view.View
import androidx.annotation.DrawableRes
import app.model3.Registration
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment

/**
 * Single BankBattery state change handler
 * Updates UI after registration info is fetched.
 */
class SingleBankBatteryStateHandler(private val fragment: SingleBankBatteryFragment) :
    Function1<Resource<*>?, Unit> {
    override fun invoke(p1: Resource<*>?) {
        // A null result is ignored, so the callback can be fed straight from an observable that
        // may emit null.
        p1 ?: return
        when (p1.status) {
            LoadState.SUCCESS -> {
                // The section becomes visible even when the data below is null. In that case the
                // fields keep their old text and the shimmer is not hidden.
                fragment.binding.manufacturerInfo.rootContainer.visibility = View.VISIBLE
                (p1.data as Registration?)?.let {
                    // Editing is allowed only when the device is marked mutable and the network is
                    // available right now. A null variant, device or mutable flag counts as not
                    // mutable, and the check is not repeated when the network state changes later.
                    fragment.binding.deviceNameInput.isEnabled =
                        it.variant?.device?.mutable == true &&
                                fragment.networkStatusListener.networkAvailableFlow.value
                    val manufacturer = it.variant?.device?.manufacturer
                    // A missing manufacturer or URL stores an empty string rather than null.
                    fragment.registrationIdCache = manufacturer?.manufacturerUrl ?: ""
                    val manufacturerInfo = fragment.binding.manufacturerInfo
                    // A null manufacturer or name falls to the else branch, which shows both rows
                    // with the dash placeholder.
                    when (manufacturer?.manufacturerName) {
                        "NOT_SET" -> {
                            // The literal name "NOT_SET" hides both name rows entirely instead of
                            // showing it as text.
                            manufacturerInfo.llCompanyName.visibility = View.GONE
                            manufacturerInfo.llManufacturer.visibility = View.GONE
                        }

                        else -> {
                            manufacturerInfo.llCompanyName.visibility = View.VISIBLE
                            manufacturerInfo.llManufacturer.visibility = View.VISIBLE
                            // Company name and manufacturer show the same value: the manufacturer
                            // name after capitalize, or the dash placeholder when the name is
                            // null.
                            manufacturerInfo.tvCompanyNameValue.text =
                                manufacturer?.manufacturerName?.let { name ->
                                    capitalize(
                                        name
                                    )
                                } ?: fragment.getString(R.string.placeholder_dash)
                            manufacturerInfo.tvManufacturerValue.text =
                                manufacturer?.manufacturerName?.let { name -> capitalize(name) }
                                    ?: fragment.getString(R.string.placeholder_dash)

                        }
                    }
                    // The manufacturer ID picks a logo resource. Any ID other than 1, 2, 6 or 7,
                    // or a null ID, gives null.
                    @DrawableRes  val companyImageResId = when(manufacturer?.manufacturerId) {
                        1 -> R.drawable.ic_logo
                        2 -> R.drawable.wifiranger_icon
                        6 -> R.drawable.ic_bauer_lock
                        7 -> R.drawable.ic_gopowerdometic
                        else -> null
                    }
                    // With a null resource the image view is not touched and keeps whatever image
                    // it already had.
                    companyImageResId?.let { manufacturerInfo.ivCompanyImage.setImageResource(it) }

                    manufacturerInfo.tvModelValue.text =
                        it.variant?.device?.modelNumber ?: fragment.getString(R.string.placeholder_dash)
                    // The serial field shows the registration's identifier as is, with no
                    // placeholder fallback.
                    manufacturerInfo.tvSerialNumberValue.text = it.identifier
                    SingleBankBatteryFragment.hideShimmer(fragment.binding.shimmerManufacturerInfo)
                }
            }

            else -> {
                // do nothing
            }
        }
    }
}
