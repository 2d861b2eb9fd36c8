/*
 * Click handler whose behaviour is fixed by an integer action code given at construction. Code 0
 * starts a connection refresh on a BaseDeviceFragment, code 1 asks a TempHumidityFragment to open
 * its resources, and any other code navigates from a SytaVikFragment to the memberships screen.
 * The fragment is held as a plain Fragment and is cast only when a click arrives.
 */
package app.device.ui

import android.view.View
import kotlinx.coroutines.launch
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.device.ConnectionState
import com.pelrotix.halo.domain.device.randomConnectionStatusJob
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

class ActionNavClickListener(
    private val fragment: Fragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * Action 0 needs a BaseDeviceFragment, 1 a TempHumidityFragment, and anything else a
     * SytaVikFragment; a mismatch throws on click.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                (fragment as BaseDeviceFragment).apply {
                    // The refresh indicator is switched on before the state changes, so it is
                    // already showing while the background job runs.
                    this.setRefreshing(true)
                    val viewModel = this.deviceViewModel
                    // Mark the connection as loading, then refresh it in the background
                    viewModel.connectionState.value = ConnectionState.Loading
                    // The job runs on the IO dispatcher inside the view model's scope, so it is
                    // cancelled when the view model is cleared, not when the fragment goes away.
                    viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO, block = { randomConnectionStatusJob(viewModel) })
                }
            }
            1 -> (fragment as TempHumidityFragment).navigateToResources()
            else -> androidx.navigation.fragment.NavHostFragment.findNavController(fragment as SytaVikFragment).navigate(
                R.id.action_sytaVikFragment_to_membershipsFragment,
                null,
                null
            )
        }
    }
}
