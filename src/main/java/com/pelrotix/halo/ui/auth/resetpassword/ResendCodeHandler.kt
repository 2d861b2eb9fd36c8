package com.pelrotix.halo.ui.auth.resetpassword

/**
 * Takes no arguments; every click simply triggers viewModel.sendResetCode.
 */
class ResendCodeHandler(private val fragment: ForgotPasswordFragment) : Function0<Unit> {
    override fun invoke() = fragment.viewModel.sendResetCode()
}
