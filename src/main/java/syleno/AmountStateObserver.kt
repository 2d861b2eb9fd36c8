/*
 * Reacts to each load state of an amount request by toggling the shared progress loader, writing
 * the result into the fragment's balance and then calling updateTotals, so the balance is always
 * set before totals are refreshed.
 */
package syleno

import android.view.View
import android.widget.Toast
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.showToast

class AmountStateObserver(private val fragment: SyleNoCheckoutFragment) : Function1<Resource<*>, Unit> {

    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            LoadState.LOADING -> {
                // Show progress loader
                fragment.binding.progress.visibility = View.VISIBLE
            }

            LoadState.SUCCESS -> {
                // Hide progress loader
                fragment.binding.progress.visibility = View.GONE

                // Update subscription amount line
                val newBalance = resource.data as Double?
                fragment.balance = newBalance ?: 0.0
                fragment.updateTotals()
            }

            LoadState.ERROR -> {
                // Hide progress loader
                fragment.binding.progress.visibility = View.GONE

                // Set zero amount
                fragment.balance = 0.0
                fragment.updateTotals()

                // Notify user
                showToast(Toast.LENGTH_LONG, fragment, resource.message)
            }
            else -> {}
        }
    }
}
