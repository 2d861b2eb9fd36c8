/*
 * Turns the verification view model's resend request into a no-argument callback.
 */
package com.pelrotix.halo.ui.auth

import com.pelrotix.halo.domain.auth.EmailVerificationViewModel

class ResendVerificationAction internal constructor(private val receiver: EmailVerificationViewModel) : () -> Unit {
    override fun invoke() = receiver.resend()
}
