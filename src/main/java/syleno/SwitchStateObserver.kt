/*
 * Sets the signup switch from a load state: success enables it unchecked, error disables it
 * checked, and loading shows the progress loader.
 */
package syleno

import android.view.View
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment
import app.util2.LoadState
import app.util2.Resource

class SwitchStateObserver(private val fragment: SyleNoCheckoutFragment) : Function1<Resource<*>, Unit> {

    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            LoadState.SUCCESS -> {
                fragment.binding.signupSwitch.isEnabled = true
                fragment.binding.signupSwitch.isChecked = false
            }
            LoadState.ERROR -> {
                // Left checked but disabled, the switch adds nothing to orders, because
                // CheckoutClickListener applies auto-renew only when the switch is enabled.
                fragment.binding.signupSwitch.isEnabled = false
                fragment.binding.signupSwitch.isChecked = true
            }
            LoadState.LOADING -> {
                fragment.binding.progress.visibility = View.VISIBLE
            }
            else -> {}
        }
    }
}
