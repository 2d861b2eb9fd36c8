package app.connect.home

import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Loads the plans of the router's SIMs (by its serial); loadPlanTypes publishes them and checks
 * the first ICCID. loadPlanTypes cancels the scope it is given, so it gets a child of its own.
 */
class IccidCheckCoroutine(private val viewModel: ConnectHomeViewModel) {
    suspend fun execute() = coroutineScope {
        launch { viewModel.loadPlanTypes(viewModel.currentSerial, this) }
    }
}
