/*
 * Handles hub scan callbacks. Every call is logged, and calls without a result stop there.
 * Otherwise the result is appended to the view model's list, setup moves to WifiReceived and the
 * list is posted.
 */
package symeza

import com.pelrotix.WDAL.devices.haloHub.enums.ScanEventAction
import com.pelrotix.WDAL.devices.haloHub.models.HaloSymeZaResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.halo.domain.device.dataconnection.HubDataConnectionViewModel
import timber.log.Timber

class ScanResultHandler(
    val viewModel: HubDataConnectionViewModel
) : (PelrotixError?, ScanEventAction, HaloSymeZaResult?) -> Unit {

    override fun invoke(
        error: PelrotixError?,
        action: ScanEventAction,
        result: HaloSymeZaResult?
    ) {
        Timber.d("Error: $error\nAction: $action\nResult: $result")
        if (result == null) return

        with(viewModel) {
            scanResultList.add(result)
            connectionStep.postValue(SetupStep.WifiReceived)
            // toList posts a copy, so later additions to scanResultList do not change the posted
            // value.
            scanResults.postValue(scanResultList.toList())
        }
    }
}
