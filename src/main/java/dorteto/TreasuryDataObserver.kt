package dorteto

import android.view.View
import androidx.lifecycle.Observer
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/**
 * The subscription check of the door sensor page: a subscribed RV reads the sensor's state; no
 * subscription, or a failed check, shows the offline banners.
 */
class TreasuryDataObserver(private val fragment: DorteToFragment) : Observer<Resource<Boolean>> {
    override fun onChanged(value: Resource<Boolean>) {
        when (value.status) {
            LoadState.SUCCESS -> if (value.data == true) {
                fragment.hasSubscription = true
                fragment.viewBinding.llNoSubscription.visibility = View.GONE
                fragment.viewModel.refreshData(fragment.deviceParentIdentifier, fragment.deviceIdentifier)
            } else {
                fragment.showOfflineState()
            }
            LoadState.ERROR -> fragment.showOfflineState()
            else -> Unit
        }
    }
}
