/*
 * Turns the result of a subscription check into screen state. A true result loads or adds the
 * sensor and hides the no-subscription panel. A false result or an error disables the refresh
 * layout and shows the unsubscribed state.
 */
package app.sytavik.flows

import androidx.core.view.isVisible
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

class SensorStateHandler(private val fragment: SytaVikFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        // Results are ignored unless the fragment's noSubscriptionShown flag is set.
        if (!fragment.noSubscriptionShown) {
            return
        }

        when (resource.status) {
            LoadState.SUCCESS -> {
                // Only when the app's refresh state is exactly false, and not null, is the sensor
                // added instead of loaded, with the refresh layout left disabled.
                if (resource.data == true && fragment.appViewModel.refreshState.isEnabled.value == false) {
                    fragment.binding.refreshLayout.isEnabled = false
                    fragment.waterLeakViewModel.addSensor(fragment.parentIdentifier, fragment.deviceIdentifier)
                    fragment.binding.llNoSubscription.isVisible = false
                    return
                }

                if (resource.data == true) {
                    fragment.binding.refreshLayout.isEnabled = true
                    fragment.waterLeakViewModel.loadSensor(fragment.parentIdentifier, fragment.deviceIdentifier)
                    fragment.binding.llNoSubscription.isVisible = false
                    return
                }

                // Reached for any data other than true, including null.
                fragment.binding.refreshLayout.isEnabled = false
                fragment.showUnsubscribedState()
            }
            LoadState.ERROR -> {
                fragment.binding.refreshLayout.isEnabled = false
                fragment.showUnsubscribedState()
            }
            else -> Unit
        }
    }
}
