/*
 * Exposes the verification view model's submit call as a no-argument callback.
 */
package com.pelrotix.halo.ui.auth

import com.pelrotix.halo.domain.auth.EmailVerificationViewModel

class SubmitVerificationAction internal constructor(private val receiver: EmailVerificationViewModel) : () -> Unit {
    override fun invoke() = receiver.submit()
}
