package app.connect.home

import com.pelrotix.halo.domain.connect.ConnectHomeViewModel

/**
 * Looks up the router's SIM (the modem ICCID kept in deviceSerialPending) with the payments
 * backend: posts whether the SIM is active and, with plan details, the data left on its plan.
 */
class IccidCheckCoroutine(private val viewModel: ConnectHomeViewModel, private val planDetails: Boolean = true) {
    suspend fun execute() {
        val iccid = viewModel.deviceSerialPending ?: return
        val details = viewModel.simRepository.loadCategories(iccid, planDetails).data?.planDetails
        viewModel.iccidValid.postValue(details?.isSimActivated == true)
        viewModel.dataUsage.postValue(details?.dataRemaining)
    }
}
