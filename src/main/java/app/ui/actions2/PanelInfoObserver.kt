/*
 * Fills the panel screen's manufacturer section from a registration load result. It follows the
 * same path as the controller observer and stores the manufacturer URL in lastStatus. Only a
 * SUCCESS status with non-null data changes anything. That data sets name editing, the company
 * rows, the logo, the model and the serial number, then hides the manufacturer shimmer. No
 * connected-device count is written here.
 */
package app.ui.actions2

import android.view.View
import app.model3.Registration
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment

internal class PanelInfoObserver(private val fragment: SingleBankPanelFragment) : Function1<Resource<Registration?>?, Unit> {
    override fun invoke(resource: Resource<Registration?>?) {
        when(resource?.status) {
            LoadState.SUCCESS -> {
                fragment.binding.manufacturerInfo.rootContainer.visibility = View.VISIBLE
                // The container is already visible at this point, so null data returns here with
                // the other fields and the shimmer unchanged.
                val registration = resource?.data ?: return
                // (mutable ?: false) && network available: a mutable device with no network, or a
                // null mutable flag, leaves the name field disabled.
                fragment.binding.deviceNameInput.isEnabled = registration.variant?.device?.mutable ?: false && fragment.networkStatusListener.networkAvailableFlow.value
                val manufacturer = registration.variant?.device?.manufacturer
                fragment.lastStatus = manufacturer?.manufacturerUrl ?: ""
                // "NOT_SET" hides both rows, while a null manufacturer takes the else branch and
                // shows the dash in each.
                if (manufacturer?.manufacturerName == "NOT_SET") {
                    fragment.binding.manufacturerInfo.llCompanyName.visibility = View.GONE
                    fragment.binding.manufacturerInfo.llManufacturer.visibility = View.GONE
                } else {
                    fragment.binding.manufacturerInfo.llCompanyName.visibility = View.VISIBLE
                    fragment.binding.manufacturerInfo.llManufacturer.visibility = View.VISIBLE
                    fragment.binding.manufacturerInfo.tvCompanyNameValue.text = manufacturer?.manufacturerName?.capitalize() ?: fragment.getString(R.string.placeholder_dash)
                    fragment.binding.manufacturerInfo.tvManufacturerValue.text = manufacturer?.manufacturerName?.capitalize() ?: fragment.getString(R.string.placeholder_dash)
                }


                val company = manufacturer?.manufacturerId
                // Ids other than 1, 2, 6 and 7, or a null id, set no drawable and leave the
                // previous image in place.
                company?.let { ec ->
                    val drawableResId: Int? = when(ec) {
                        1 -> R.drawable.ic_logo
                        2 -> R.drawable.wifiranger_icon
                        6 -> R.drawable.ic_bauer_lock
                        7 -> R.drawable.ic_gopowerdometic
                        else -> null
                    }
                    drawableResId?.also {
                        fragment.binding.manufacturerInfo.ivCompanyImage.setImageResource(it)
                    }
                }
                fragment.binding.manufacturerInfo.tvModelValue.text = registration.variant?.device?.modelNumber ?: fragment.getString(R.string.placeholder_dash)
                // Only the text before the first colon is shown, so "A1:B2" becomes "A1"; an
                // identifier with no colon is shown whole.
                fragment.binding.manufacturerInfo.tvSerialNumberValue.text = registration.identifier.split(":")[0]
                SingleBankPanelFragment.hideShimmer(fragment.binding.shimmerManufacturerInfo)
            }

            else -> Unit
        }
    }
}
