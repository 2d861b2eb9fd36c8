/*
 * Forwards every network status the flow emits, null included, to networkStatusLiveData; postValue
 * lets emit run off the main thread.
 */
package app.fensario.coroutines

import com.pelrotix.WDAL.devices.fensario.types.FensarioNetworkStatus
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class NetworkStatusCollector(
    private val model: FensarioHomeViewModel
) : FlowCollector<FensarioNetworkStatus?> {

    override suspend fun emit(
        value: FensarioNetworkStatus?
    ) {
        model.networkStatusLiveData.postValue(value)
    }
}
