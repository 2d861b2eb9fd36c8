/*
 * Updates the Starlink view model on the wrapped fragment from a Resource<Boolean>. As a
 * Function1, it can be passed wherever a (Resource<Boolean>?) -> Unit callback is expected. On
 * success with true, it marks the model as refreshing and launches a load in viewModelScope, using
 * the cached load when the fragment's network flow reports no connection. Success with false or
 * null data, and errors, clear the refreshing flag and the status.
 */
package app.starlink

import androidx.lifecycle.viewModelScope
import app.util2.Resource
import app.util2.LoadState as Status
import com.pelrotix.halo.domain.device.starlink.loadStarlinkCacheJob
import com.pelrotix.halo.domain.device.starlink.StarlinkLoadLambda
import com.pelrotix.halo.ui.device.starlink.StarlinkFragment
import kotlinx.coroutines.launch

class NetworkStatusHandler internal constructor(private val fragment: StarlinkFragment) :
    Function1<Resource<Boolean>?, Unit> {
    override fun invoke(resource: Resource<Boolean>?) {
        // Only a successful result carrying true starts a reload; anything else clears the status
        val data = resource!!.data
        when (resource.status) {
            Status.SUCCESS -> {
                val viewModel = fragment.starlinkViewModel
                viewModel.refreshing = data == true
                if (data == true) {
                    val serialNumber = fragment.deviceIdentifier
                    val isNetworkAvailable = fragment.networkStatusListener.networkAvailableFlow.value
                    if (!isNetworkAvailable) {
                        viewModel.viewModelScope.launch { loadStarlinkCacheJob(viewModel, serialNumber) }
                    } else {
                        viewModel.viewModelScope.launch { StarlinkLoadLambda(viewModel, serialNumber).load() }
                    }
                } else {
                    viewModel.clearStatus()
                }
            }

            Status.ERROR -> {
                val viewModel = fragment.starlinkViewModel
                viewModel.refreshing = false
                viewModel.clearStatus()
            }

            else -> {}
        }
    }
}
