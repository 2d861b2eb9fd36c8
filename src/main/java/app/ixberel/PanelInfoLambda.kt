/*
 * Fills the panel fragment's manufacturer section when a registration load succeeds, and every
 * other status or a null resource is ignored. With a registration present, it enables the name
 * input by device mutability and network state, and stores the manufacturer URL in pendingName. It
 * then sets the manufacturer rows and logo and writes the model and serial number. The shimmer is
 * hidden only inside that registration branch.
 */
package app.ixberel

import android.view.View
import app.model3.Registration
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize

class PanelInfoLambda(private val f: DualBankPanelFragment) : Function1<Resource<Registration?>?, Unit> {
    override fun invoke(panelResourceStatus: Resource<Registration?>?) {
        when (panelResourceStatus?.status) {
            LoadState.SUCCESS -> {
                f.apply {
                    binding.apply {
                        manufacturerInfo.root.visibility = View.VISIBLE
                        // A null data value still makes the section visible but skips every field
                        // and leaves its shimmer showing.
                        val registration = panelResourceStatus?.data as Registration?
                        registration?.let {
                            // ?: binds tighter than &&, so this is (mutable ?: false) && network.
                            // A missing variant, device or flag keeps the input disabled. The
                            // network value is read once, at this update.
                            deviceNameInput.setEnabled(
                                registration.variant?.device?.mutable ?: false
                                        &&
                                        networkStatusListener.networkAvailableFlow.value
                            )
                            // this checks if device is mutable, if it is, then it checks if network is available
                            val device = registration.variant?.device
                            val manufacturer = registration.variant?.device?.manufacturer
                            // Without a manufacturer or URL, pendingName is set to an empty
                            // string.
                            pendingName = manufacturer?.manufacturerUrl ?: ""
                            manufacturerInfo.apply {
                                (if (manufacturer?.manufacturerName == "NOT_SET") {
                                    llManufacturer.visibility = View.GONE
                                    llCompanyName.visibility = View.GONE
                                } else {
                                    llCompanyName.visibility = View.VISIBLE
                                    llManufacturer.visibility = View.VISIBLE
                                    // Company name and manufacturer rows both show the same
                                    // capitalized manufacturerName.
                                    tvCompanyNameValue.text =
                                        manufacturer?.manufacturerName?.capitalize()
                                            ?: getString(R.string.placeholder_dash)
                                    tvManufacturerValue.text =
                                        manufacturer?.manufacturerName?.capitalize()
                                            ?: getString(R.string.placeholder_dash)
                                })
                                // Only the four listed ids set a logo; any other id, or null,
                                // leaves the image view unchanged.
                                when (manufacturer?.manufacturerId) {
                                    1 -> R.drawable.ic_logo
                                    2 -> R.drawable.wifiranger_icon
                                    6 -> R.drawable.ic_bauer_lock
                                    7 -> R.drawable.ic_gopowerdometic
                                    else -> null
                                }?.let { ivCompanyImage.setImageResource(it) }
                                (device?.modelNumber ?: getString(R.string.placeholder_dash))
                                    .also {
                                        tvModelValue.text = it
                                    }
                                (registration.identifier.split(":")[0])
                                    .also {
                                        tvSerialNumberValue.text = it
                                    }
                            }
                            DualBankPanelFragment.hideShimmer(shimmerManufacturerInfo)
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
