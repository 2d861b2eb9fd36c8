/*
 * Asks the unit to restart using the stored admin password. On success it waits three seconds and
 * then disconnects; a failure is only logged, and a missing unit does nothing.
 */
package app.wfr.home

import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.Logger2

suspend fun WFRHomeViewModel.restartUnitAndReport() {
    val response = wfr?.restartUnit(defaultPassword)
    when (response) {
        is Result.Failure -> {
            Logger2.log("${response.error}")
        }
        is Result.Success -> {
            Logger2.log("Success: data -> ${response.data}")
            delay(3000)
            disconnect()
        }
        else -> Unit
    }
}

/** [restartUnitAndReport] as a launch block. */
fun RestartUnitAndReport(model: WFRHomeViewModel): suspend CoroutineScope.() -> Unit = { model.restartUnitAndReport() }
