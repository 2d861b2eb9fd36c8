/*
 * Adapts the verification view model's cancel operation into a plain no-argument callback.
 */
package com.pelrotix.halo.ui.auth

import com.pelrotix.halo.domain.auth.EmailVerificationViewModel

class CancelVerificationAction internal constructor(private val receiver: EmailVerificationViewModel) : () -> Unit {
    override fun invoke() = receiver.cancel()
}
