/*
 * Asks the device to switch to the SIM slot in simInfo, sending the slot number as text. It posts
 * true to isApnSaving on success or false on failure, and a null connect posts nothing.
 */
package app.connect.home

import com.pelrotix.WDAL.devices.connect.response.ConnectSimInfo
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import logging.Logger2 as Logger

class SetSimSlot(private val viewModel: ConnectHomeViewModel, private val simInfo: ConnectSimInfo) {
    suspend operator fun invoke() {
        val result = viewModel.connect?.setSimSlot(viewModel.username, simInfo.slot.toString())
        when(result) {
            is Result.Failure -> {
                Logger.log(result.error.toString())
                viewModel.isApnSaving.postValue(false)
            }
            is Result.Success -> {
                Logger.log("Success: data -> "+result.data)
                viewModel.isApnSaving.postValue(true)
            }
            else -> {}
        }
    }
}
