/*
 * Exposes the view model's cancel call as a no-argument callback function.
 */
package com.pelrotix.halo.ui.auth

import com.pelrotix.halo.domain.auth.EmailVerificationViewModel

class CancelEmailVerification internal constructor(private val receiver: EmailVerificationViewModel) : () -> Unit {
    override fun invoke() = receiver.cancel()
}
