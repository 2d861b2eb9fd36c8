/*
 * Tries a password by asking the connected WFR for its APN. On success the password becomes the
 * model's default and is stored against the indoor unit's MAC, or the outdoor unit's if the indoor
 * one is missing. On failure authenticating is set true. Without a connected device, nothing
 * happens.
 */
package app.wfr.home

import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import kotlinx.coroutines.CoroutineScope
import logging.Logger2

suspend fun passwordCheckCoroutine(model: WFRHomeViewModel, password: String) {
    model.wfr?.let { wfr ->
        val apnResult = wfr.getAPN(password)
        if (apnResult is Result.Success) {
            Logger2.logger.log("Password Success")
            // The ranger's commands use the password it accepted from now on.
            model.defaultPassword = password
            // If neither MAC address is known, the password is still kept in defaultPassword but
            // no pair is stored.
            model.status?.status?.indoor?.macaddr?.let { macAddress ->
                WFRHomeViewModel.storeSerialPair(model, macAddress, password)
            } ?: run {
                model.status?.status?.outdoor?.macaddr?.let { macAddress ->
                    WFRHomeViewModel.storeSerialPair(model, macAddress, password)
                }
            }
        } else if (apnResult is Result.Failure) {
            Logger2.logger.log("Password Failed")
            // Setting authenticating true also stops connectionTimeoutCoroutine from posting
            // CONNECTION_FAILED.
            model.authenticating.postValue(true)
        }
    }
}

/** [passwordCheckCoroutine] as a launch block. */
fun PasswordCheckCoroutine(model: WFRHomeViewModel, password: String): suspend CoroutineScope.() -> Unit =
    { passwordCheckCoroutine(model, password) }
