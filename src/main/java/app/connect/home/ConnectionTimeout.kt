/*
 * After a 10 s wait, posts a TimedOut error with a null second value unless the view model reports
 * it is busy.
 */
package app.connect.home

import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.delay

class ConnectionTimeout(private val viewModel: ConnectHomeViewModel) {
    suspend operator fun  invoke() {
        delay(10000L)
        if (!viewModel.isBusy) {
            viewModel.networkConfigState.postValue(Pair(SetupError.TimedOut, null))
        }
    }

}
