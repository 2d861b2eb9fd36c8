/*
 * Registers a smart lock, then fetches its QR code and reports the outcome through searchActive
 * and messages.
 */
package app.search.lambda

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.searchfordevice.SmartLockSearchViewModel
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Returns as soon as registration is handled. The QR fetch runs afterwards in its own coroutine on
 * the io dispatcher, so callers cannot await its result.
 */
suspend fun registerSmartLockLambda(
    self: SmartLockSearchViewModel,
    lockId: String,
    smartLockSerialNumber: String,
    smartLockMacAddress: String
) {
    val registrationCall = self.repository.api.registerSmartLock(
        lockId,
        smartLockSerialNumber,
        smartLockMacAddress
    )
    val registrationResponse = self.repository.requestHandler.execute(registrationCall, true)
    if (registrationResponse.code == 201) {
        self.viewModelScope.launch(self.dispatchers.io()) {
            val qrResponse = self.repository.fetchQrCode(lockId, self.variantFilter)
            if (qrResponse.code == 200) {
                val data = qrResponse.data
                val identifier = data?.variant?.identifier
                Logger2.logMessage(identifier)
                // A missing variant or device counts as not requiring registration details.
                val searchForKey = data?.variant?.device?.isRequireRegistrationDetails ?: false
                self.searchActive.value = searchForKey
                // messages gets the variant identifier, or "error" when it is absent, which is the
                // same string both failure branches post.
                self.messages.value = identifier ?: "error"
            } else {
                Logger2.log(qrResponse.message)
                self.messages.value = "error"
            }
        }
    } else {
        Logger2.log(registrationResponse.message)
        self.messages.value = "error"
    }
}
