/*
 * Applies a chosen network provider name by hiding the provider list container and writing the
 * chosen string into the provider text field.
 */
package app.ui.registration

import android.view.View
import com.pelrotix.halo.databinding.RegisterDeviceBinding

class ProviderSelectedHandler(private val binding: RegisterDeviceBinding) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val selected = p1 as String
        binding.llContainerNetworkProvider.visibility = View.GONE
        binding.networkProviderText.text = selected
    }
}
