/*
 * Applies a chosen retailer: it hides the retailer list and shows the chosen name in the retailer
 * text field.
 */
package app.ui.registration

import android.view.View
import com.pelrotix.halo.databinding.RegisterDeviceBinding
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment

class RetailerSelectedHandler(
    private val binding: RegisterDeviceBinding,
    private val fragment: RegisterDeviceFragment
) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val selected = p1 as String
        binding.llContainerRvRetailer.visibility = View.GONE
        binding.retailerText.text = selected

        // The button is enabled only once the fragment reports the form complete, and it is never
        // disabled here.
        if (RegisterDeviceFragment.isFormComplete(fragment)) binding.btnRegister.isEnabled = true
    }
}
