/*
 * Extension on ConnectHomeViewModel that requests the MWAN configuration for the current username
 * and posts its data, or null on failure, to mwanModeLiveData, logging each outcome.
 */
package app.connect.home

import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import logging.Logger2

//    loads the MWAN config from the connected device and publishes it:
    suspend fun ConnectHomeViewModel.loadMwanConfig() {
        // If connect is null the result is null and hits the else branch, so nothing is posted.
        val mwanConfigResult = connect?.getMwanConfig(username)
        when (mwanConfigResult) {
            is Result.Success -> {
                Logger2.instance.log("Success: data -> ${mwanConfigResult.data}")
                mwanModeLiveData.postValue(mwanConfigResult.data)
            }

            is Result.Failure -> {
                Logger2.instance.log(mwanConfigResult.error.toString())
                mwanModeLiveData.postValue(null)
            }
            else -> {}
        }
    }
