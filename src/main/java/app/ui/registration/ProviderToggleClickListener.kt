/*
 * Click listener that collapses the network provider and retailer list containers, then hides the
 * soft keyboard through the fragment's activity.
 */
package app.ui.registration

import android.view.View
import com.pelrotix.halo.databinding.RegisterDeviceBinding
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment

// Close whichever of the network provider and retailer lists is open.
class ProviderToggleClickListener(
    private val binding: RegisterDeviceBinding,
    private val fragment: RegisterDeviceFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val networkContainer = binding.llContainerNetworkProvider
        val retailerContainer = binding.llContainerRvRetailer

        // When either list is open, both containers are set to GONE, so neither list shows after
        // the click; if neither was VISIBLE, both keep their visibility.
        if (networkContainer.visibility == View.VISIBLE) {
            retailerContainer.visibility = View.GONE
            networkContainer.visibility = View.GONE
        } else {
            if (retailerContainer.visibility == View.VISIBLE) {
                retailerContainer.visibility = View.GONE
                networkContainer.visibility = View.GONE
            }
        }

        // The keyboard step runs on every click, whether or not a list was open, and
        // requireActivity throws if the fragment is not attached.
        val activity = fragment.requireActivity()
        RegisterDeviceFragment.hideKeyboard(activity)
    }
}
